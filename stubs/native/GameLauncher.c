/*
 * Stand-in for the game's native library GameLauncher (the Cocos2d-x game itself is not rebuilt
 * here). Each native callBack* of com.belvirel.tools.XGamePlatformHandler logs
 * "<callBackName> <args...>" through android.util.Log under the tag GameLauncher. FindClass from a
 * native method uses the loader of the class that declares it, so under Robolectric the line goes
 * to Robolectric's Log.
 */
#include <jni.h>

static void logCall(JNIEnv *env, const char *name, jobjectArray args)
{
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jmethodID concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring line = (*env)->NewStringUTF(env, name);
	if (args != NULL) {
		jmethodID join = (*env)->GetStaticMethodID(env, stringClass, "join",
				"(Ljava/lang/CharSequence;[Ljava/lang/CharSequence;)Ljava/lang/String;");
		jstring space = (*env)->NewStringUTF(env, " ");
		jobject joined = (*env)->CallStaticObjectMethod(env, stringClass, join, space, args);
		line = (*env)->CallObjectMethod(env, line, concat, space);
		line = (*env)->CallObjectMethod(env, line, concat, joined);
	}
	jclass logClass = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, logClass, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, logClass, d, (*env)->NewStringUTF(env, "GameLauncher"), line);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackLogin(JNIEnv *env, jclass cls, jobjectArray args)
{
	logCall(env, "callBackLogin", args);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackLogout(JNIEnv *env, jclass cls, jobjectArray args)
{
	logCall(env, "callBackLogout", args);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackCharge(JNIEnv *env, jclass cls, jobjectArray args)
{
	logCall(env, "callBackCharge", args);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackInit(JNIEnv *env, jclass cls)
{
	logCall(env, "callBackInit", NULL);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackInitFirst(JNIEnv *env, jclass cls)
{
	logCall(env, "callBackInitFirst", NULL);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackLoginCancel(JNIEnv *env, jclass cls)
{
	logCall(env, "callBackLoginCancel", NULL);
}

JNIEXPORT void JNICALL Java_com_belvirel_tools_XGamePlatformHandler_callBackToLoginUI(JNIEnv *env, jclass cls)
{
	logCall(env, "callBackToLoginUI", NULL);
}
