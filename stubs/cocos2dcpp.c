/*
 * Stand-in for the game's native library (libcocos2dcpp.so: the engine and the game's C++ code), which is
 * not rebuilt here. It holds only the JNI function that the Java side calls, and does no game work: it logs
 * the level it receives through android.util.Log, so that the call can be seen.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_LocalNotificationUtility_passNotificationJNI(JNIEnv *env, jclass clazz, jint number, jint type)
{
	char text[80];
	snprintf(text, sizeof text, "passNotificationJNI levelNumber=%d levelType=%d", (int) number, (int) type);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}
