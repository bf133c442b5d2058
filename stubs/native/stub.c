/* Stand-in for the native libraries of outside SDKs that the app loads at start
 * (fdk-aac, openh264, the Aliyun short-video and FaceAR engines): the build compiles this
 * file once per library name, so that System.loadLibrary finds an empty shared library.
 * It holds no code: the SDKs' Java stand-ins in stubs/ do not call into native code. */
int ziliao_native_stub;
