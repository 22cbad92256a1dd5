/*
 * Computes a hex fingerprint of an installed package's signing certificate. getSingInfo fetches
 * the signatures through getSignatures, then hashes the first one with getSignatureString.
 * Failures come back as return values, not exceptions: null signatures, an empty string, null for
 * an unsupported hash name, or the text "error!".
 */
package com.quaranor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名信息获取
 */
public class AppInfoUtils {

    /**
     * The only hash name getSingInfo accepts; it is passed unchanged to MessageDigest.getInstance.
     */
    public static final String SHA1 = "SHA1";

    /**
     * 获取apk包里面的签名信息
     *
     * @param context     上下文
     * @param packageName 包名
     * @param hashType    哈希算法类型
     */
    public static String getSingInfo(Context context, String packageName, String hashType) {
        // Only the first signature is used: the loop returns on its first pass.
        Signature[] signatures = getSignatures(context, packageName);
        // 取不到签名时返回空串，调用方按签名不符处理（不能因此跳过校验）
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        for (Signature signature : signatures) {
            if (SHA1.equals(hashType)) {
                return getSignatureString(signature, SHA1);
            }else {
                // Any hashType other than exactly "SHA1" yields null, which differs from the empty
                // string returned when no signature is found.
                return null;
            }
        }
        return null;
    }

    /**
     * 获取apk包的签名，如果有多个，则返回多个
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        // Stays null when the package is not installed, because the exception is caught and only
        // printed, so callers must check for null.
        Signature[] sigs = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName,
                            PackageManager.GET_SIGNATURES);
            sigs = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sigs;
    }

    /**
     * 获取签名字符串
     */
    public static String getSignatureString(Signature sig, String hashName) {
        byte[] hash = sig.toByteArray();
        String digestString = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(hashName);
            if (digest != null) {
                byte[] digests = digest.digest(hash);
                StringBuilder hexString = new StringBuilder();
                for (byte digest1 : digests) {
                    // Masking widens the signed byte to 0..255, so byte -1 gives "ff" rather than
                    // a sign-extended "ffffffff". A value below 16, such as 0x0A, gives "a" and
                    // gets a leading zero below, which keeps two lowercase characters per byte.
                    String hex = Integer.toHexString(0xFF & digest1);
                    if (hex.length() == 1) {
                        hexString.append("0");
                    }
                    hexString.append(hex);
                }
                digestString = hexString.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestString;
    }

}
