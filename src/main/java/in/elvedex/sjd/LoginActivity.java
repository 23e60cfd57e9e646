/*
 * Controls entry to MainActivity. onCreate first asks FirebaseAuth for a current user and, if
 * there is one, moves on at once without inflating the login layout. Otherwise the sign-in button
 * runs signIn, which checks both fields locally and then passes them to FirebaseAuth
 * asynchronously. The guest button moves on with no sign-in. Every way out goes through openMain,
 * which starts MainActivity and finishes this activity.
 */
package in.elvedex.sjd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs a member in with email and password, or lets a guest in signed out; either way MainActivity
 * opens. A member who is already signed in goes straight on.
 */
public class LoginActivity extends Activity {
    private FirebaseAuth mAuth;
    private EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        // Returning before setContentView leaves the email and password fields unset and registers
        // no listeners; openMain finishes the activity, so nothing reads them.
        if (mAuth.getCurrentUser() != null) {
            openMain();
            return;
        }
        setContentView(R.layout.login);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.guest).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMain();
            }
        });
    }

    private void signIn() {
        // Only the email is trimmed; the password is sent exactly as typed, so spaces in it count.
        String e = email.getText().toString().trim();
        String p = password.getText().toString();
        // An email made only of spaces is empty after trimming, so it gets the fill_both toast and
        // never reaches FirebaseAuth.
        if (e.isEmpty() || p.isEmpty()) {
            Toast.makeText(this, R.string.fill_both, Toast.LENGTH_SHORT).show();
            return;
        }
        mAuth.signInWithEmailAndPassword(e, p).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    openMain();
                } else {
                    Toast.makeText(LoginActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the login screen off the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
