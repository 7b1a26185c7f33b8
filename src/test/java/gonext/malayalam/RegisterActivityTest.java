/*
 * Checks the register screen, opened from the launcher menu, against a running Parse server. One
 * test signs up a user whose username is the device token, reads the saved fields back and
 * confirms the token is not the password. It then checks that a repeated token and a repeated
 * email are both refused. The other test clears the device token and walks the form checks in
 * order, each case failing exactly one check. Results show as alert dialogs or toasts, and server
 * replies can come late, so toast polls for them.
 */
package gonext.malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Needs the Parse Server of server/start.sh on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private RegisterActivity register;

    private void open() {
        CategoryActivity launcher = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        shadowOf(launcher).clickMenuItem(R.id.register);
        register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private void submit(String name, String email, String mobile) {
        ((EditText) register.findViewById(R.id.name)).setText(name);
        ((EditText) register.findViewById(R.id.email)).setText(email);
        ((EditText) register.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) register.findViewById(R.id.address)).setText("Kochi");
        // Clearing toasts first lets toast() tell this submit's toast apart from an earlier one.
        ShadowToast.reset();
        register.findViewById(R.id.register).performClick();
    }

    private String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String toast() throws InterruptedException {
        // Up to 200 settle rounds of at least 100 ms each wait for the server reply to post a
        // toast; null comes back if none arrives.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            CategoryActivityTest.settle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signsANewUserUpOnce() throws InterruptedException, ParseException {
        // A token taken from the clock gives each run an unused username and email on a server
        // that keeps users from earlier runs.
        String token = "token-" + System.nanoTime();
        ParseInstallation.getCurrentInstallation().setDeviceToken(token);
        open();
        submit("Anna", token + "@example.com", "9876543210");
        assertEquals("Registered successfully", toast());
        // The user is found by the token as username, then its Name, Mobile and Address columns
        // are read back.
        ParseUser user = ParseUser.getQuery().whereEqualTo("username", token).getFirst();
        assertEquals("Anna", user.getString("Name"));
        assertEquals("9876543210", user.getString("Mobile"));
        assertEquals("Kochi", user.getString("Address"));
        try {
            // Logging in with the token as the password must fail with OBJECT_NOT_FOUND, which
            // shows the password is something else.
            ParseUser.logIn(token, token);
            fail("The device token, which is the username, logs in as the password");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }
        submit("Anna", token + "@example.com", "9876543210");
        // The same device token again is reported in an alert as already registered.
        assertEquals("User Already registered", alert());
        // A new token with the same email gets past the username check, and the server's error
        // toast names the email.
        ParseInstallation.getCurrentInstallation().setDeviceToken(token + "-2");
        submit("Anna", token + "@example.com", "9876543210");
        assertTrue(toast(), toast().contains("email"));
    }

    @Test
    public void checksTheFormAndTheDeviceTokenFirst() throws ReflectiveOperationException {
        // A device without a push token: the SDK keeps the removal to itself.
        Method removeDeviceToken = ParseInstallation.class.getDeclaredMethod("removeDeviceToken");
        removeDeviceToken.setAccessible(true);
        removeDeviceToken.invoke(ParseInstallation.getCurrentInstallation());
        open();
        // Each row fills every earlier field validly, so the alerts show the order of checks:
        // name, email, mobile, mobile length, then device token; "98765" is too short and gets the
        // country code message.
        String[][] cases = {
                {"", "a@example.com", "9876543210", "Name field can not be empty"},
                {"Anna", "", "9876543210", "Email field can not be empty"},
                {"Anna", "a@example.com", "", "Mobile field can not be empty"},
                {"Anna", "a@example.com", "98765", "Mobile Number must with country code"},
                {"Anna", "a@example.com", "9876543210", "Device token is null"}};
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(c[3], alert());
        }
        // The back view finishes the register screen.
        register.findViewById(R.id.back).performClick();
        assertTrue(register.isFinishing());
    }
}
