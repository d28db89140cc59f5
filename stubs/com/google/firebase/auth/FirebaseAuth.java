// Stand-in for Firebase Auth (com.google.firebase.auth): the sign-in service, in process. It checks what the app hands
// it (SMS codes it sent, e-mail links it sent, Google ID tokens), keeps the accounts it made, and gives the signed-in
// user an ID token (an unsigned JWT: header.claims. with sub/user_id = uid, email, phone_number, name, picture,
// firebase.sign_in_provider) that the app sends to the backend replacement. Its "SMS" and "e-mail" are lines in the
// log under the tag FirebaseAuth. Task results complete at once; their listeners run on the main thread.
package com.google.firebase.auth;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";
    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    /** account key (e-mail, phone number or provider:id) -> uid */
    private final Map<String, String> accounts = new HashMap<>();
    /** verification id -> {phone number, code} */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** oobCode of a sign-in link -> the e-mail it was sent to */
    private final Map<String, String> linkCodes = new HashMap<>();
    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            Identity id = credential.verify(this);
            FirebaseUser user = new FirebaseUser(this, uidOf(id.key), id);
            currentUser = user;
            return Tasks.forResult(new AuthResult(user));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        FirebaseUser user = currentUser;
        if (user == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SIGNED_IN_USER", "No user is signed in"));
        }
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "firebase-auth-stand-in");
        claims.addProperty("sub", user.getUid());
        claims.addProperty("user_id", user.getUid());
        claims.addProperty("email", user.getEmail());
        claims.addProperty("phone_number", user.getPhoneNumber());
        claims.addProperty("name", user.getDisplayName());
        claims.addProperty("picture", user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        JsonObject firebase = new JsonObject();
        firebase.addProperty("sign_in_provider", user.getProviderId());
        claims.add("firebase", firebase);
        return Tasks.forResult(new GetTokenResult(
                base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + "."));
    }

    // --- e-mail link sign-in ---

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The e-mail address is badly formatted"));
        }
        if (!settings.handleCodeInApp) {
            return Tasks.forException(new FirebaseAuthException("ERROR_ARGUMENT_ERROR",
                    "E-mail link sign-in needs handleCodeInApp"));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            linkCodes.put(code, email);
        }
        Uri continueUrl = Uri.parse(settings.url);
        String link = new Uri.Builder()
                .scheme(continueUrl.getScheme() == null ? "https" : continueUrl.getScheme())
                .encodedAuthority(continueUrl.getEncodedAuthority())
                .path("/__/auth/action")
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code)
                .appendQueryParameter("continueUrl", settings.url)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .build().toString();
        Log.i(TAG, "E-mail to " + email + ": sign in with " + link);
        return Tasks.forResult(null);
    }

    public boolean isSignInWithEmailLink(String link) {
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode"))
                && !TextUtils.isEmpty(uri.getQueryParameter("oobCode"));
    }

    public Task<ActionCodeResult> checkActionCode(String code) {
        String email;
        synchronized (this) {
            email = linkCodes.get(code);
        }
        return email == null ? Tasks.forException(invalidLink()) : Tasks.forResult(new ActionCodeResult(email));
    }

    /** A link is good once, for the e-mail it was sent to. */
    synchronized void useSignInLink(String email, String link) throws FirebaseAuthException {
        String code = isSignInWithEmailLink(link) ? Uri.parse(link).getQueryParameter("oobCode") : null;
        String sentTo = code == null ? null : linkCodes.get(code);
        if (sentTo == null) throw invalidLink();
        if (!sentTo.equalsIgnoreCase(email)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The e-mail address does not match the sign-in link");
        }
        linkCodes.remove(code);
    }

    private static FirebaseAuthInvalidCredentialsException invalidLink() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE",
                "The sign-in link is malformed, expired or already used");
    }

    // --- phone sign-in ---

    /** Sends a 6-digit code to an E.164 number (the log line is the SMS) and returns the verification id. */
    synchronized String sendSmsCode(String phoneNumber) throws FirebaseAuthException {
        String phone = phoneNumber.replaceAll("[\\s()-]", "");
        if (!phone.matches("\\+[1-9]\\d{6,14}")) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                    "The phone number is not in E.164 form: " + phoneNumber);
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        smsCodes.put(verificationId, new String[]{phone, code});
        Log.i(TAG, "SMS to " + phone + ": " + code + " is your verification code.");
        return verificationId;
    }

    /** The phone number the code was sent to; a wrong code can be tried again, a right one is used up. */
    synchronized String useSmsCode(String verificationId, String code) throws FirebaseAuthException {
        String[] sent = smsCodes.get(verificationId);
        if (sent == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification id is unknown or used");
        }
        if (!sent[1].equals(code)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The SMS verification code is invalid");
        }
        smsCodes.remove(verificationId);
        return sent[0];
    }

    // --- accounts ---

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        Identity id;
        try {
            id = credential.verify(this);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        String owner = accounts.get(id.key);
        if (owner != null && !owner.equals(user.getUid())) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account"));
        }
        accounts.put(id.key, user.getUid());
        if (user.email == null) user.email = id.email;
        if (user.phoneNumber == null) user.phoneNumber = id.phone;
        return Tasks.forResult(new AuthResult(user));
    }

    /** The account an identity belongs to, made on first sign-in (uid: 28 hex digits of the key's SHA-256). */
    private synchronized String uidOf(String key) {
        String uid = accounts.get(key);
        if (uid == null) {
            try {
                byte[] d = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) sb.append(String.format("%02x", b));
                uid = sb.substring(0, 28);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            accounts.put(key, uid);
        }
        return uid;
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    static String claim(JsonObject claims, String key) {
        JsonElement e = claims.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Who a checked credential proves: key names the account (e-mail first, so Google and e-mail link share one). */
    static class Identity {
        final String provider, key, email, phone, name, photo;

        Identity(String provider, String key, String email, String phone, String name, String photo) {
            this.provider = provider;
            this.key = key.toLowerCase(Locale.ROOT);
            this.email = email;
            this.phone = phone;
            this.name = name;
            this.photo = photo;
        }
    }
}
