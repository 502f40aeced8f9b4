/*
 * Stand-in for the native library of the MSA OAID SDK (libmsaoaidsec.so), which is not served:
 * an empty library, so that AppInitializer's System.loadLibrary("msaoaidsec") finds it. The ids
 * that the SDK would read come from com.zaltavia.frame.common.helper.OaidHelper, which reports
 * them unsupported here. tools/android-res.sh builds it into target/native.
 */
int msaoaidsec_stand_in;
