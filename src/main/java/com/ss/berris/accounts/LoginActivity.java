/*
 * Signs the user in by email from a one-field form and reports the new account to the rest of the
 * app. Launcher starts the screen either for a result or as a plain activity. On success the
 * account is saved before UserLoginEvent goes out, so subscribers that read UserManager already
 * find it.
 */
package com.ss.berris.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ss.berris.R;

import org.greenrobot.eventbus.EventBus;

import auth.SignIn;
import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;

/**
 * Signs the user in through the sign-in service, saves the account and posts UserLoginEvent.
 */
public class LoginActivity extends Activity {
    public static final Launcher LAUNCHER = new Launcher();

    public static final class Launcher {
        public void start(Context context, boolean mandatory, int requestCode, int flags) {
            Intent intent = new Intent(context, LoginActivity.class).putExtra("mandatory", mandatory);
            // A result is asked for only with a positive requestCode and an Activity context; the
            // flags are applied only in the other branch.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added
                // to the caller's flags.
                context.startActivity(intent.addFlags(flags | (context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText email = findViewById(R.id.email);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            UserInfo user = SignIn.signIn(email.getText().toString());
            // A null user means the sign-in failed: a toast shows and the screen stays open for
            // another try.
            if (user == null) {
                Toast.makeText(this, R.string.email, Toast.LENGTH_SHORT).show();
                return;
            }
            new UserManager(this).saveUser(user);
            EventBus.getDefault().post(new UserLoginEvent(user));
            setResult(RESULT_OK);
            finish();
        });
    }
}
