/* Stand-in for the game engine's native library: it hands each command to android.util.Log. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_zensara_Jni_JniHelper_callCCommand(JNIEnv *env, jclass cls, jint command, jstring parameter) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(I)Ljava/lang/String;");
    jstring code = (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, command);
    jstring tag = (*env)->NewStringUTF(env, "cocos2dcpp");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring msg = (jstring) (*env)->CallObjectMethod(env, code, concat, (*env)->NewStringUTF(env, ","));
    if (parameter != NULL) msg = (jstring) (*env)->CallObjectMethod(env, msg, concat, parameter);
    (*env)->CallStaticIntMethod(env, log, i, tag, msg);
}
