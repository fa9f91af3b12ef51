/*
 * Stand-in for the game's C++ engine, which is not here: CPPInterface's natives.
 * It keeps the engine's settings in memory and logs every other call, with its arguments,
 * through android.util.Log under the tag STUDIO, as the real engine logs to logcat.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define JNI_NAME(name) Java_com_prinotra_sallysstudio_CPPInterface_##name

struct setting
{
    char *key;
    char *value;
    struct setting *next;
};

static struct setting *settings = NULL;
static pthread_mutex_t settings_lock = PTHREAD_MUTEX_INITIALIZER;

static void log_line(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "STUDIO");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

/* logs "name(text)", where a null text shows as null */
static void log_call(JNIEnv *env, const char *name, jstring text)
{
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    size_t size = strlen(name) + (chars ? strlen(chars) : 4) + 3;
    char *line = malloc(size);
    snprintf(line, size, "%s(%s)", name, chars ? chars : "null");
    log_line(env, line);
    free(line);
    if (chars)
        (*env)->ReleaseStringUTFChars(env, text, chars);
}

/* the stored value of key, or NULL; the caller holds settings_lock */
static struct setting *find_setting(const char *key)
{
    for (struct setting *s = settings; s; s = s->next)
        if (strcmp(s->key, key) == 0)
            return s;
    return NULL;
}

/* a new Java string with the value of key, or NULL when unset */
static jstring setting_value(JNIEnv *env, jstring key)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    pthread_mutex_lock(&settings_lock);
    struct setting *s = find_setting(k);
    jstring value = s ? (*env)->NewStringUTF(env, s->value) : NULL;
    pthread_mutex_unlock(&settings_lock);
    (*env)->ReleaseStringUTFChars(env, key, k);
    return value;
}

JNIEXPORT jstring JNICALL JNI_NAME(getSettingString)(JNIEnv *env, jclass cls, jstring key)
{
    return setting_value(env, key);
}

JNIEXPORT jint JNICALL JNI_NAME(getSettingInt)(JNIEnv *env, jclass cls, jstring key)
{
    jstring value = setting_value(env, key);
    if (!value)
        return 0;
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    jint number = (jint) strtol(v, NULL, 10);
    (*env)->ReleaseStringUTFChars(env, value, v);
    return number;
}

JNIEXPORT jboolean JNICALL JNI_NAME(getSettingBool)(JNIEnv *env, jclass cls, jstring key)
{
    jstring value = setting_value(env, key);
    if (!value)
        return JNI_FALSE;
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    jboolean on = strcmp(v, "true") == 0 || strtol(v, NULL, 10) != 0;
    (*env)->ReleaseStringUTFChars(env, value, v);
    return on;
}

JNIEXPORT void JNICALL JNI_NAME(setSettingString)(JNIEnv *env, jclass cls, jstring key, jstring value)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *v = value ? (*env)->GetStringUTFChars(env, value, NULL) : "";
    pthread_mutex_lock(&settings_lock);
    struct setting *s = find_setting(k);
    if (!s)
    {
        s = calloc(1, sizeof(struct setting));
        s->key = strdup(k);
        s->next = settings;
        settings = s;
    }
    free(s->value);
    s->value = strdup(v);
    pthread_mutex_unlock(&settings_lock);
    (*env)->ReleaseStringUTFChars(env, key, k);
    if (value)
        (*env)->ReleaseStringUTFChars(env, value, v);
}

JNIEXPORT void JNICALL JNI_NAME(step)(JNIEnv *env, jclass cls) { log_line(env, "step()"); }
JNIEXPORT void JNICALL JNI_NAME(onPause)(JNIEnv *env, jclass cls) { log_line(env, "onPause()"); }
JNIEXPORT void JNICALL JNI_NAME(onResume)(JNIEnv *env, jclass cls) { log_line(env, "onResume()"); }
JNIEXPORT void JNICALL JNI_NAME(destroy)(JNIEnv *env, jclass cls) { log_line(env, "destroy()"); }
JNIEXPORT void JNICALL JNI_NAME(onNativeKeyboardFocusLost)(JNIEnv *env, jclass cls) { log_line(env, "onNativeKeyboardFocusLost()"); }
JNIEXPORT void JNICALL JNI_NAME(rewardAdEarned)(JNIEnv *env, jclass cls) { log_line(env, "rewardAdEarned()"); }

JNIEXPORT void JNICALL JNI_NAME(setDataPath)(JNIEnv *env, jclass cls, jstring path) { log_call(env, "setDataPath", path); }
JNIEXPORT void JNICALL JNI_NAME(setVersion)(JNIEnv *env, jclass cls, jstring version) { log_call(env, "setVersion", version); }
JNIEXPORT void JNICALL JNI_NAME(rewardAdClosed)(JNIEnv *env, jclass cls, jstring error) { log_call(env, "rewardAdClosed", error); }
JNIEXPORT void JNICALL JNI_NAME(visitScreen)(JNIEnv *env, jclass cls, jstring name) { log_call(env, "visitScreen", name); }

JNIEXPORT void JNICALL JNI_NAME(setAssets)(JNIEnv *env, jclass cls, jobject assets)
{
    log_line(env, assets ? "setAssets(AssetManager)" : "setAssets(null)");
}

JNIEXPORT void JNICALL JNI_NAME(addCoins)(JNIEnv *env, jclass cls, jint coinType, jstring source)
{
    const char *s = source ? (*env)->GetStringUTFChars(env, source, NULL) : NULL;
    size_t size = (s ? strlen(s) : 4) + 32;
    char *line = malloc(size);
    snprintf(line, size, "addCoins(%d, %s)", (int) coinType, s ? s : "null");
    log_line(env, line);
    free(line);
    if (s)
        (*env)->ReleaseStringUTFChars(env, source, s);
}

static void log_numbers(JNIEnv *env, const char *format, double a, double b, double c, double d)
{
    char line[160];
    snprintf(line, sizeof line, format, a, b, c, d);
    log_line(env, line);
}

JNIEXPORT void JNICALL JNI_NAME(resize)(JNIEnv *env, jclass cls, jint width, jint height)
{
    log_numbers(env, "resize(%.0f, %.0f)", width, height, 0, 0);
}

JNIEXPORT void JNICALL JNI_NAME(onTouchEvent)(JNIEnv *env, jclass cls, jint id, jint event, jfloat x, jfloat y)
{
    log_numbers(env, "onTouchEvent(%.0f, %.0f, %.1f, %.1f)", id, event, x, y);
}

JNIEXPORT void JNICALL JNI_NAME(onFlingEvent)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat startx, jfloat starty)
{
    log_numbers(env, "onFlingEvent(%.1f, %.1f, %.1f, %.1f)", x, y, startx, starty);
}

JNIEXPORT void JNICALL JNI_NAME(onNativeKeyDown)(JNIEnv *env, jclass cls, jint keyCode)
{
    log_numbers(env, "onNativeKeyDown(%.0f)", keyCode, 0, 0, 0);
}

JNIEXPORT void JNICALL JNI_NAME(onNativeKeyUp)(JNIEnv *env, jclass cls, jint keyCode)
{
    log_numbers(env, "onNativeKeyUp(%.0f)", keyCode, 0, 0, 0);
}
