/*
 * A shared function that takes a UserInfo and does nothing with it beyond rejecting null.
 * PremiumRedeemer installs it after a login has been handled, so later logins resume no
 * redemption.
 */
package com.ss.berris.accounts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import indi.shinado.piping.account.UserInfo;

final class ClearUserCallback extends Lambda<Unit> implements Function1<UserInfo, Unit> {
    public static final ClearUserCallback INSTANCE = new ClearUserCallback();

    ClearUserCallback() {
        super(1);
    }

    public final void ignoreUser(UserInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(UserInfo userInfo) {
        ignoreUser(userInfo);
        return Unit.INSTANCE;
    }
}
