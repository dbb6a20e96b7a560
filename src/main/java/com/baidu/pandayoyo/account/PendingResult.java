/*
 * Holds a pending login request's callback and extras, kept under its request code.
 */
package com.baidu.pandayoyo.account;

import android.os.Bundle;

final class PendingResult
{
    public Bundle extras;
    public LoginListener callback;
}
