/*
 * Holds one signed-in account in memory. fromUserInfo fills it from a parsed UserInfoResponse, and
 * it can be passed between components as a Parcel, written here and read back by
 * AccountTokenCreator.
 */
package com.baidu.pandayoyo.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.pandayoyo.account.model.UserInfoResponse;

/**
 * 账号信息实体
 */
public class AccountToken implements Parcelable {

	/**
	 * access token
	 */
	public String token;
	
	public int uid;
	
	public String nickname;

	public String avatar;
	
	public boolean vip;
	
	public int envelopeNum;
	
	public float envelopeMoney;
	
	public long vipLastTime;
	public int coin;
		
	public long createdAt;

	/**
	 * Copies all ten fields one to one; info must not be null.
	 */
	public static AccountToken fromUserInfo(UserInfoResponse info) {
		AccountToken token = new AccountToken();
		token.token = info.token;
		token.uid = info.uid;
		token.nickname = info.nickname;
		token.avatar = info.avatar;
		token.vip = info.vip;
		token.envelopeNum = info.envelopeNum;
		token.envelopeMoney = info.envelopeMoney;
		token.vipLastTime = info.vipLastTime;
		token.createdAt = info.createdAt;
		token.coin = info.coin;
		return token;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the parcel format, and AccountTokenCreator reads in exactly this
		// order, so adding or moving a field means changing both.
		dest.writeInt(uid);
		dest.writeString(nickname);
		dest.writeString(avatar);
		dest.writeString(token);
		// The boolean goes out as 1 or 0.
		dest.writeInt(vip ? 1 : 0);
		dest.writeInt(envelopeNum);
		dest.writeFloat(envelopeMoney);
		dest.writeLong(vipLastTime);
		dest.writeLong(createdAt);
		dest.writeInt(coin);
	}

	public static final Parcelable.Creator<AccountToken> CREATOR = new AccountTokenCreator();

}
