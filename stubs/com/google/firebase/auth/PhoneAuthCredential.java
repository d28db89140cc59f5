// Stand-in for Firebase Auth (com.google.firebase.auth): a verification id and the SMS code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID);
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    FirebaseAuth.Identity verify(FirebaseAuth auth) throws FirebaseAuthException {
        String phone = auth.useSmsCode(verificationId, smsCode);
        return new FirebaseAuth.Identity(PhoneAuthProvider.PROVIDER_ID, phone, null, phone, null, null);
    }
}
