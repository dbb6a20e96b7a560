/*
 * Registers the account's uid as a push alias of type panda on a background thread. Any exception
 * is printed and ignored, so a failure never reaches the login flow.
 */
package com.baidu.pandayoyo.account.manager;

import com.baidu.pandayoyo.AppContext;
import com.umeng.message.PushAgent;

final class PushAliasTask implements Runnable {
    final int uid;
    final AccountManager manager;

    PushAliasTask(AccountManager manager, int uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    public void run() {
        try {

            PushAgent.getInstance(AppContext.getInstance()).addAlias(String.valueOf(uid), 
            		"panda");
        } catch (Exception e) {

            e.printStackTrace();
            
        }
    }
}
