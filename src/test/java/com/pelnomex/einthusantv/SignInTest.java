package com.pelnomex.einthusantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.pelnomex.einthusantv.ui.SignInActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The sign-in screen as the first run opens it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void anEmptyFieldIsRefusedAndSkipReturnsWithoutSigningIn() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("first_run", true)).setup().get();
        assertEquals("Not now", signIn.skipButton.getText().toString());
        signIn.email.setText("viewer@torlanor.test");
        signIn.signInButton.performClick();
        assertNull(signIn.signInRequest);
        assertEquals("Enter your email and password.", signIn.status.getText().toString());
        signIn.skipButton.performClick();
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(signIn).getResultCode());
    }
}
