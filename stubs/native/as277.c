/*
 * Stand-in for the app's missing native check library as277 (NativeHelper). The package check
 * passes for com.generic.sa only; the signature check always refuses, since there is no official
 * signing key here.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jboolean JNICALL Java_com_generic_sa_NativeHelper_nativeCheckPackageName(JNIEnv *env, jobject self, jstring pkg) {
    const char *s = (*env)->GetStringUTFChars(env, pkg, 0);
    jboolean ok = strcmp(s, "com.generic.sa") == 0;
    (*env)->ReleaseStringUTFChars(env, pkg, s);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_generic_sa_NativeHelper_nativeCheckSignature(JNIEnv *env, jobject self, jstring sha1) {
    return JNI_FALSE;
}
