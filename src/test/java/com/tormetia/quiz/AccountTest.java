package com.tormetia.quiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import backend.Backend;

import com.hbb20.CountryCodePicker;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the backend stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static int users;

    /** Not in @BeforeClass: the stand-in's TLS needs the Conscrypt that Robolectric installs for each test. */
    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void signUpStoresANewEmailOnce() throws Exception {
        String email = newEmail();
        Signup_Activity signup = signUp(email, newMobile(), "secret1");
        assertEquals("Signup Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Login_Activity.class.getName(), next(signup).getComponent().getClassName());
        signUp(email, newMobile(), "secret1");
        assertEquals("Email Id already exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpEndsTheWaitWhenTheServerIsDown() throws Exception {
        Backend.stop();
        signUp(newEmail(), newMobile(), "secret1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loopjSignUpReportsSuccess() throws Exception {
        Signup_Activity signup = Robolectric.buildActivity(Signup_Activity.class).setup().get();
        fill(signup, newEmail(), newMobile(), "secret1");
        signup.HttpAsyncTask();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countryCodePickerFollowsThePhoneFieldOnceTapped() {
        Signup_Activity signup = Robolectric.buildActivity(Signup_Activity.class).setup().get();
        CountryCodePicker picker = signup.findViewById(R.id.ccp);
        picker.performClick();
        type(signup, R.id.et_phone, "2025550143");
        assertTrue(picker.getFullNumber(), picker.getFullNumber().endsWith("2025550143"));
    }

    @Test
    public void logInSavesTheUserAndShowsTheirPage() throws Exception {
        String email = newEmail();
        signUp(email, newMobile(), "secret1");
        Login_Activity login = logIn(email, "secret1");
        SharedPreferences prefs = login.getSharedPreferences("Login", 0);
        assertEquals("true", prefs.getString("login_app", null));
        assertEquals(email, prefs.getString("email", null));
        String page = prefs.getString("WEB_URL", "");
        assertTrue(page, page.startsWith("https://www.backend.example/"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        assertEquals(page, shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());

        logIn(email, "wrong12");
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordFindsTheUserByMobile() throws Exception {
        String mobile = newMobile();
        signUp(newEmail(), mobile, "secret1");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        Mobile_Activity step1 = Robolectric.buildActivity(Mobile_Activity.class, next(login)).setup().get();
        type(step1, R.id.mobile_number, mobile);
        submit(step1, R.id.submit);
        Intent step2 = next(step1);
        assertEquals(Forget_Password.class.getName(), step2.getComponent().getClassName());
        assertEquals(mobile, step2.getStringExtra("mobile_number"));

        type(step1, R.id.mobile_number, newMobile());
        submit(step1, R.id.submit);
        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(next(step1));
    }

    @Test
    public void forgotPasswordSetsTheNewPassword() throws Exception {
        String email = newEmail(), mobile = newMobile();
        signUp(email, mobile, "secret1");
        Forget_Password reset = changePassword(mobile, "newpass1");
        assertEquals("Password Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Login_Activity.class.getName(), next(reset).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(logIn(email, "newpass1")).getComponent().getClassName());

        changePassword(newMobile(), "newpass1");
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInChecksTheFormBeforeSending() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertError(login, R.id.login_mobile, "Please enter the valid email address", "user@", "secret1");
        assertError(login, R.id.login_mobile, "Empty! Please fill the text box", "", "secret1");
        assertError(login, R.id.password, "Please enter the password", "user@example.com", "");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpChecksTheFormBeforeSending() {
        Signup_Activity signup = Robolectric.buildActivity(Signup_Activity.class).setup().get();
        fill(signup, "user@", "2025550143", "secret1");
        signup.findViewById(R.id.signup_btn).performClick();
        assertEquals("Please enter the valid email address", error(signup, R.id.email_id));
        fill(signup, "user@example.com", "202555", "secret1");
        signup.findViewById(R.id.signup_btn).performClick();
        assertEquals("Mobile no. length must have at least 10 digit", error(signup, R.id.et_phone));
        fill(signup, "user@example.com", "2025550143", "short");
        assertToast(signup, R.id.signup_btn, "Password length must have at least 6 character");
        type(signup, R.id.password, "secret1");
        type(signup, R.id.confirm_password, "secret2");
        assertToast(signup, R.id.signup_btn, "Confirm Password and Password do not match");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordScreensCheckTheFormBeforeSending() {
        Forget_Password reset = Robolectric.buildActivity(Forget_Password.class).setup().get();
        assertToast(reset, R.id.change_password, "Password can not be empty");
        type(reset, R.id.password, "secret1");
        type(reset, R.id.confirm_password, "short");
        assertToast(reset, R.id.change_password, "Password length must have at least 6 character");
        type(reset, R.id.confirm_password, "secret2");
        assertToast(reset, R.id.change_password, "Confirm Password and Password do not match");

        Mobile_Activity step1 = Robolectric.buildActivity(Mobile_Activity.class).setup().get();
        type(step1, R.id.mobile_number, "202555");
        step1.findViewById(R.id.submit).performClick();
        assertEquals("Mobile no. length must have at least 10 digit", error(step1, R.id.mobile_number));
        assertNull(ShadowDialog.getLatestDialog());
    }

    static String newEmail() {
        return "user" + ++users + "@example.com";
    }

    static String newMobile() {
        return String.valueOf(7_000_000_000L + ++users);
    }

    static void fill(Signup_Activity signup, String email, String mobile, String password) {
        type(signup, R.id.name, "Asha");
        type(signup, R.id.email_id, email);
        type(signup, R.id.et_phone, mobile);
        type(signup, R.id.password, password);
        type(signup, R.id.confirm_password, password);
    }

    static Signup_Activity signUp(String email, String mobile, String password) throws Exception {
        Signup_Activity signup = Robolectric.buildActivity(Signup_Activity.class).setup().get();
        fill(signup, email, mobile, password);
        submit(signup, R.id.signup_btn);
        return signup;
    }

    static Login_Activity logIn(String email, String password) throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.login_mobile, email);
        type(login, R.id.password, password);
        submit(login, R.id.login_btn);
        return login;
    }

    static Forget_Password changePassword(String mobile, String password) throws Exception {
        Intent intent = new Intent().putExtra("mobile_number", mobile);
        Forget_Password reset = Robolectric.buildActivity(Forget_Password.class, intent).setup().get();
        type(reset, R.id.password, password);
        type(reset, R.id.confirm_password, password);
        submit(reset, R.id.change_password);
        return reset;
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String error(Activity activity, int field) {
        return String.valueOf(((EditText) activity.findViewById(field)).getError());
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the button and runs the main looper until the backend's answer shows: a toast or a screen. */
    static void submit(Activity activity, int button) throws Exception {
        ShadowToast.reset();
        while (next(activity) != null) {
            // drops the screens that earlier steps opened
        }
        activity.findViewById(button).performClick();
        await(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
    }

    static void await(BooleanSupplier answered) throws Exception {
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    static void assertError(Login_Activity login, int field, String message, String email, String password) {
        type(login, R.id.login_mobile, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(message, error(login, field));
    }

    static void assertToast(Activity activity, int button, String message) {
        activity.findViewById(button).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
