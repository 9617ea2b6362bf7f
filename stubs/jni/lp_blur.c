/*
 * Stand-in for liblp_blur, the app's own native blur library (not in the sources): the two native members of
 * com.music.player.module.base.util.GraphKits, createNative and nativeBlurBitmap. The build compiles it with the
 * machine's gcc and the JDK's jni.h into target/native/liblp_blur.so (pom.xml), and the tests and the start find
 * it on java.library.path.
 * On a device such a library reads a Bitmap's pixels with AndroidBitmap_lockPixels; the JVM has no libjnigraphics,
 * and under Robolectric a Bitmap's pixels are held by the host's graphics, so this one takes the pixels through the
 * Bitmap's own Java methods (getPixels, setPixels) by JNI calls, which works in either graphics mode.
 * The blur: premultiplied ARGB, two separable box passes (together a tent of the given radius), edges clamped.
 * The handle is the blur's working memory, kept between calls and grown as needed.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    pthread_mutex_t lock;
    uint32_t *pixels, *tmp;
    size_t capacity;
} blur_context;

JNIEXPORT jlong JNICALL Java_com_music_player_module_base_util_GraphKits_createNative(JNIEnv *env, jobject self) {
    blur_context *ctx = calloc(1, sizeof(blur_context));
    pthread_mutex_init(&ctx->lock, NULL);
    return (jlong) (intptr_t) ctx;
}

static int clampi(int i, int n) { return i < 0 ? 0 : i >= n ? n - 1 : i; }

static void add(uint32_t sum[4], uint32_t p, int sign) {
    for (int c = 0; c < 4; c++) sum[c] += sign * ((p >> (8 * c)) & 0xff);
}

/* one box pass of radius r along `lines` lines of n pixels; pixel i of line l is at l * lstep + i * istep */
static void box(const uint32_t *in, uint32_t *out, int n, int lines, int istep, int lstep, int r) {
    uint32_t d = 2 * r + 1;
    for (int l = 0; l < lines; l++) {
        const uint32_t *src = in + (size_t) l * lstep;
        uint32_t *dst = out + (size_t) l * lstep, sum[4] = {0, 0, 0, 0};
        for (int i = -r; i <= r; i++) add(sum, src[(size_t) clampi(i, n) * istep], 1);
        for (int i = 0; i < n; i++) {
            uint32_t p = 0;
            for (int c = 0; c < 4; c++) p |= ((sum[c] + d / 2) / d) << (8 * c);
            dst[(size_t) i * istep] = p;
            add(sum, src[(size_t) clampi(i + r + 1, n) * istep], 1);
            add(sum, src[(size_t) clampi(i - r, n) * istep], -1);
        }
    }
}

static uint32_t premultiply(uint32_t p) {
    uint32_t a = p >> 24, q = a << 24;
    for (int c = 0; c < 3; c++) q |= ((((p >> (8 * c)) & 0xff) * a + 127) / 255) << (8 * c);
    return q;
}

static uint32_t unpremultiply(uint32_t p) {
    uint32_t a = p >> 24, q = a << 24;
    if (a == 0) return 0;
    for (int c = 0; c < 3; c++) {
        uint32_t v = ((p >> (8 * c)) & 0xff) * 255 / a;
        q |= (v > 255 ? 255 : v) << (8 * c);
    }
    return q;
}

/* restriction: Range2d carries no bounds, so the whole bitmap is blurred */
JNIEXPORT void JNICALL Java_com_music_player_module_base_util_GraphKits_nativeBlurBitmap(
        JNIEnv *env, jobject self, jlong handle, jobject input, jobject output, jint radius, jobject restriction) {
    blur_context *ctx = (blur_context *) (intptr_t) handle;
    jclass bitmap = (*env)->GetObjectClass(env, input);
    jmethodID getWidth = (*env)->GetMethodID(env, bitmap, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, bitmap, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, bitmap, "getPixels", "([IIIIIII)V");
    jmethodID setPixels = (*env)->GetMethodID(env, bitmap, "setPixels", "([IIIIIII)V");
    jint w = (*env)->CallIntMethod(env, input, getWidth), h = (*env)->CallIntMethod(env, input, getHeight);
    size_t n = (size_t) w * h;
    jintArray array = (*env)->NewIntArray(env, (jsize) n);
    if (array == NULL) return;
    (*env)->CallVoidMethod(env, input, getPixels, array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) return;

    pthread_mutex_lock(&ctx->lock);
    if (ctx->capacity < n) {
        free(ctx->pixels);
        free(ctx->tmp);
        ctx->pixels = malloc(n * sizeof(uint32_t));
        ctx->tmp = malloc(n * sizeof(uint32_t));
        ctx->capacity = ctx->pixels && ctx->tmp ? n : 0;
    }
    if (ctx->capacity == 0) {
        pthread_mutex_unlock(&ctx->lock);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "lp_blur");
        return;
    }
    (*env)->GetIntArrayRegion(env, array, 0, (jsize) n, (jint *) ctx->pixels);
    for (size_t i = 0; i < n; i++) ctx->pixels[i] = premultiply(ctx->pixels[i]);
    int r1 = (radius + 1) / 2, r2 = radius / 2;
    box(ctx->pixels, ctx->tmp, w, h, 1, w, r1);
    box(ctx->tmp, ctx->pixels, h, w, w, 1, r1);
    if (r2 > 0) {
        box(ctx->pixels, ctx->tmp, w, h, 1, w, r2);
        box(ctx->tmp, ctx->pixels, h, w, w, 1, r2);
    }
    for (size_t i = 0; i < n; i++) ctx->pixels[i] = unpremultiply(ctx->pixels[i]);
    (*env)->SetIntArrayRegion(env, array, 0, (jsize) n, (const jint *) ctx->pixels);
    pthread_mutex_unlock(&ctx->lock);
    (*env)->CallVoidMethod(env, output, setPixels, array, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, array);
}
