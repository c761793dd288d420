/*
 * Native half of com.rennolio.itaxer.audiorecorder.SimpleLame: encodes 16-bit PCM to MP3 with
 * libmp3lame. One encoder at a time; init replaces it and flush releases it.
 */
// link: -lmp3lame
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *glf = NULL;

static void release_encoder(void)
{
    if (glf != NULL) {
        lame_close(glf);
        glf = NULL;
    }
}

JNIEXPORT void JNICALL Java_com_rennolio_itaxer_audiorecorder_SimpleLame_init(JNIEnv *env, jclass cls,
        jint inSampleRate, jint outChannel, jint outSampleRate, jint outBitrate, jint quality)
{
    release_encoder();
    glf = lame_init();
    if (glf == NULL) {
        return;
    }
    lame_set_in_samplerate(glf, inSampleRate);
    lame_set_num_channels(glf, outChannel);
    lame_set_mode(glf, outChannel == 1 ? MONO : JOINT_STEREO);
    lame_set_out_samplerate(glf, outSampleRate);
    lame_set_brate(glf, outBitrate);
    lame_set_quality(glf, quality);
    if (lame_init_params(glf) < 0) {
        release_encoder();
    }
}

JNIEXPORT jint JNICALL Java_com_rennolio_itaxer_audiorecorder_SimpleLame_encode(JNIEnv *env, jclass cls,
        jshortArray buffer_l, jshortArray buffer_r, jint samples, jbyteArray mp3buf)
{
    if (glf == NULL || buffer_l == NULL || mp3buf == NULL || samples <= 0) {
        return glf == NULL ? -1 : 0;
    }
    if (buffer_r == NULL) {
        buffer_r = buffer_l;
    }
    jsize max = (*env)->GetArrayLength(env, buffer_l);
    if ((*env)->GetArrayLength(env, buffer_r) < max) {
        max = (*env)->GetArrayLength(env, buffer_r);
    }
    if (samples > max) {
        samples = max;
    }
    jshort *left = (*env)->GetShortArrayElements(env, buffer_l, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, buffer_r, NULL);
    jsize size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);

    int result = lame_encode_buffer(glf, left, right, samples, (unsigned char *) out, size);

    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    (*env)->ReleaseShortArrayElements(env, buffer_r, right, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, buffer_l, left, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL Java_com_rennolio_itaxer_audiorecorder_SimpleLame_flush(JNIEnv *env, jclass cls,
        jbyteArray mp3buf)
{
    if (glf == NULL || mp3buf == NULL) {
        return -1;
    }
    jsize size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int result = lame_encode_flush(glf, (unsigned char *) out, size);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    release_encoder();
    return result;
}
