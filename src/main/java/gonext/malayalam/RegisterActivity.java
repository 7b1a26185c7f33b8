/*
 * Collects name, email, mobile and address, checks them, then creates a Parse user unless one
 * already exists with the same device token or email. The new user's username is the
 * installation's device token and its password is a random UUID. onCreate binds the fields and
 * builds the progress dialog; registerClicked shows the dialog and calls hideProgress on every
 * path that ends the attempt.
 */
package gonext.malayalam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import gonext.malayalam.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RegisterActivity extends AppCompatActivity {

    private EditText name = null;
    private EditText email = null;
    private EditText mobile = null;
    private EditText address = null;
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        address = findViewById(R.id.address);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
    }

    public void registerClicked(View view){

        String strName = name.getText().toString();
        String strEmail = email.getText().toString();
        String strMobile = mobile.getText().toString();
        String strAddress = address.getText().toString();

        // Checks run in order and only the first failure is reported; address is never checked, so
        // it may be empty.
        if(strName.equals("")){
            Utils.showAlert("Name field can not be empty", this);
        }else if(strEmail.equals("")){
            Utils.showAlert("Email field can not be empty", this);
        }
        else if(strMobile.equals("")){
            Utils.showAlert("Mobile field can not be empty", this);
        }
        else if(strMobile.length() != 10){
            Utils.showAlert("Mobile Number must with country code", this);
        }
        else{
            progressDialog.show();
            // When the current installation has no deviceToken value, registration stops here and
            // no lookup or sign-up happens.
            Object deviceToken = ParseInstallation.getCurrentInstallation().get("deviceToken");
            if(deviceToken == null){
                hideProgress();
                Utils.showAlert("Device token is null", this);
            }
            else{
                final String device_token = deviceToken.toString();
                List<ParseUser> parseUsers = new ArrayList<>();

                // Both find() calls block the calling thread. If either throws, the error is only
                // printed and the list keeps what was added before, so a failed lookup counts as
                // no match.
                try {
                    parseUsers.addAll(ParseUser.getQuery().whereEqualTo("username", device_token).find());
                    parseUsers.addAll(ParseUser.getQuery().whereEqualTo("email", strEmail).find());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Sign-up goes ahead only when neither the token nor the email matched; one match
                // of either is enough to refuse.
                if(parseUsers.size() == 0){
                    ParseUser parseUser = new ParseUser();
                    parseUser.setEmail(strEmail);
                    parseUser.setUsername(device_token);
                    // The random password is not stored or shown anywhere in this code.
                    parseUser.setPassword(UUID.randomUUID().toString());
                    parseUser.put("Mobile", strMobile);
                    parseUser.put("Address", strAddress);
                    parseUser.put("Name", strName);

                    // The dialog stays up until this callback runs, and both the success and
                    // failure branches dismiss it.
                    parseUser.signUpInBackground(new SignUpCallback() {
                        @Override
                        public void done(ParseException e) {
                            // Hide the *progress dialog* first.
                            hideProgress();
                            if (e == null) {
                                // Hooray, the user has been created!
                                Toast.makeText(RegisterActivity.this, "Registered successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                // Sign up didn't succeed. Look at the ParseException
                                // to figure out what went wrong
                                Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                else{
                    hideProgress();
                    Utils.showAlert("User Already registered", this);
                }

            }
        }
    }

    public void backClicked(View view){

        finish();

    }

    /**
     * Does nothing when the dialog is already hidden, so any exit path can call it without
     * checking first.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
