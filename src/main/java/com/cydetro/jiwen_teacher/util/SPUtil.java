/*
 * Static wrappers over two SharedPreferences files, both opened once in the static initializer
 * through App.getInstance(). That instance must therefore be available before this class is first
 * used. stringNotDelDataIn/Out, booleanDataIn/Out and clearDataAll use the second store, which
 * clearAll leaves untouched; every other method uses the first. Every write calls commit, so the
 * change reaches disk before the method returns. The getters at the end read fixed SPConstant
 * keys.
 */
package com.cydetro.jiwen_teacher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.cydetro.jiwen_teacher.base.App;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import static com.cydetro.jiwen_teacher.util.SPConstant.NIM_TOKEN;
import static com.cydetro.jiwen_teacher.util.SPConstant.PASSWORD;
import static com.cydetro.jiwen_teacher.util.SPConstant.PHONE;
import static com.cydetro.jiwen_teacher.util.SPConstant.TEACHER_IDENTITY;
import static com.cydetro.jiwen_teacher.util.SPConstant.TOKEN;
import static com.cydetro.jiwen_teacher.util.SPConstant.USER_HEAD_URL;
import static com.cydetro.jiwen_teacher.util.SPConstant.USER_ID;
import static com.cydetro.jiwen_teacher.util.SPConstant.USER_NAME;

public class SPUtil {

    private static SharedPreferences sp;
    private static SharedPreferences spNoDelete;

    static {
        sp = App.getInstance().getSharedPreferences("SPU", Context.MODE_PRIVATE);
        spNoDelete = App.getInstance().getSharedPreferences("SPUNOTDELETE", Context.MODE_PRIVATE);
    }

    public static void stringNotDelDataIn(String key, String cont) {
        Editor spedit = spNoDelete.edit();
        spedit.putString(key, cont);
        spedit.commit();
    }

    public static String stringNotDelDataOut(String key) {
        // Missing keys read back as null here and in stringOut. Booleans default to false and ints
        // to 0, so an unset value cannot be told apart from a stored false or 0.
        String name = spNoDelete.getString(key, null);
        return name;
    }

    public static void booleanDataIn(String key, boolean cont) {
        Editor spedit = spNoDelete.edit();
        spedit.putBoolean(key, cont);
        spedit.commit();
    }

    public static boolean booleanDataOut(String key) {
        boolean b = spNoDelete.getBoolean(key, false);
        return b;
    }

    public static void stringIn(String key, String cont) {
        Editor spedit = sp.edit();
        spedit.putString(key, cont);
        spedit.commit();
    }

    public static String stringOut(String key) {
        String name = sp.getString(key, null);
        return name;
    }

    /**
     * Keeps a salted PBKDF2 hash of the password ("salt:hash", Base64), never the password itself.
     */
    public static void passwordIn(String password) {
        // A fresh 16-byte random salt on each call means the same password stored twice gives
        // different strings. Checking a password needs the salt taken from before the colon, plus
        // the same 10000 iterations and 256-bit length.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            stringIn(PASSWORD, Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // On failure the key is removed, so no earlier stored value is left behind.
            stringClear(PASSWORD);
        }
    }

    public static void stringClear(String key) {
        Editor spedit = sp.edit();
        spedit.remove(key);
        spedit.commit();
    }

    public static void intIn(String key, int cont) {
        Editor spedit = sp.edit();
        spedit.putInt(key, cont);
        spedit.commit();
    }

    public static void booleanIn(String key, boolean cont) {
        Editor spedit = sp.edit();
        spedit.putBoolean(key, cont);
        spedit.commit();
    }

    public static boolean booleanOut(String key) {
        boolean b = sp.getBoolean(key, false);
        return b;
    }

    public static int intOut(String key) {
        int i = sp.getInt(key, 0);
        return i;
    }

    public static void clearAll() {
        // Only the first store is wiped; values written through the NotDel/Data methods survive
        // this call.
        sp.edit().clear().commit();
    }

    public static void clearDataAll() {
        spNoDelete.edit().clear().commit();
    }

    public static String getUserId() {
        return stringOut(USER_ID);
    }

    public static String getUserHeadImg() {
        return stringOut(USER_HEAD_URL);
    }


    /**
     * Prefixes "t" to the stored user ID. With no ID stored, string concatenation renders the null
     * as "null", giving "tnull".
     */
    public static String getBSUId() {
        return "t" + stringOut(USER_ID);
    }

    public static String getToken() {
        return stringOut(TOKEN);
    }

    public static String getNimToken() {
        return stringOut(NIM_TOKEN);
    }

    public static String getUserName() {
        return stringOut(USER_NAME);
    }

    public static String getBSToken() {
        // Reads the same NIM_TOKEN key as getNimToken, so both return the same value.
        return stringOut(NIM_TOKEN);
    }
    public static String getUserPhone(){return stringOut(PHONE);}
    public static String getUserHeadUrl(){return stringOut(USER_HEAD_URL);}
    /**
     * The teacher identity is stored as an int, so this returns 0 when none has been saved.
     */
    public static int getTeacherType(){return  intOut(TEACHER_IDENTITY);}

}
