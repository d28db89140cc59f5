// Stand-in for Firebase Auth (com.google.firebase.auth): phone sign-in by an SMS code. The stand-in's "SMS" is a line
// in the log (tag FirebaseAuth); callbacks come on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks cb = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String verificationId = options.auth.sendSmsCode(options.phoneNumber);
            main.post(() -> cb.onCodeSent(verificationId, new ForceResendingToken()));
        } catch (FirebaseAuthException e) {
            main.post(() -> cb.onVerificationFailed(e));
        }
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
