// Stand-in for Firebase Auth's sign-in result; the sign-in service is not rebuilt here.
package com.google.firebase.auth;

/**
 * Declares no getters, unlike Firebase's AuthResult, which offers getUser.
 */
public interface AuthResult {
}
