/*
 * Stands in for libocrReceipt, the receipt recogniser behind com.rennolio.ocr.detect.NativeDetect.
 * No recogniser is available here: every picture gives "no receipt recognised", a Receipt with an
 * empty code and number, built through Receipt(String, String) as the real library does.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL Java_com_rennolio_ocr_detect_NativeDetect_nativeGetReceiptInfo(JNIEnv *env, jobject thiz,
        jstring picPath, jstring modelDir)
{
    jclass receiptClass = (*env)->FindClass(env, "com/rennolio/ocr/detect/Receipt");
    if (receiptClass == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, receiptClass, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (init == NULL) {
        return NULL;
    }
    jstring empty = (*env)->NewStringUTF(env, "");
    return (*env)->NewObject(env, receiptClass, init, empty, empty);
}
