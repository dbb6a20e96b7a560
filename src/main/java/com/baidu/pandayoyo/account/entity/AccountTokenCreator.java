/*
 * Rebuilds an AccountToken from a Parcel written by AccountToken.writeToParcel, and supplies typed
 * arrays for Parcelable containers.
 */
package com.baidu.pandayoyo.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountTokenCreator implements Parcelable.Creator<AccountToken> {
    @Override
    public final AccountToken createFromParcel(Parcel source) {
        AccountToken info = new AccountToken();
        // 读取顺序与 writeToParcel 的写入顺序一致
        info.uid = source.readInt();
        info.nickname = source.readString();
        info.avatar = source.readString();
        info.token = source.readString();
        // Only 1 reads as true, which matches the 1 or 0 written for vip.
        info.vip = source.readInt() == 1;
        info.envelopeNum = source.readInt();
        info.envelopeMoney = source.readFloat();
        info.vipLastTime = source.readLong();
        info.createdAt = source.readLong();
        info.coin = source.readInt();
        return info;
    }

    @Override
    public final AccountToken[] newArray(int size) {
        return new AccountToken[size];
    }
}
