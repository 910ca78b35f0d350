/*
 * Stand-in for the Advantech Vega encoder cards and their native library
 * libwms-apiwrapper-advantech-vega.so. It emulates the number of cards given by the environment
 * variable ADVANTECH_VEGA_DEVICES (2 when unset), each holding an encode mode, so that the
 * plug-in's JNI calls run on a machine without the cards. Every call returns 0 on success and a
 * non-zero code on failure; createSession returns the handle of the session it opens.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define JNI_NAME(name) Java_com_lanteza_wms_plugin_advantechvega_device_APIWrapperAdvantechVegaNative_##name

#define MAX_SESSIONS 64
#define MAX_DEVICES 256
#define DEVICE_M31 0x00
#define MODE_POWER_ON 0x00
#define MODE_LAST 0x06

#define ERROR_SESSION 1
#define ERROR_DEVICE 2
#define ERROR_MODE 3

static int sessionOpen[MAX_SESSIONS];
static jlong deviceModes[MAX_DEVICES];

static int numOfDevices(void)
{
	const char *value = getenv("ADVANTECH_VEGA_DEVICES");
	int count = (value == NULL) ? 2 : atoi(value);
	return (count < 0) ? 0 : ((count > MAX_DEVICES) ? MAX_DEVICES : count);
}

static jlong checkSession(jlong sessionHandle)
{
	return (sessionHandle > 0 && sessionHandle <= MAX_SESSIONS && sessionOpen[sessionHandle - 1]) ? 0 : ERROR_SESSION;
}

static jlong checkDevice(jlong sessionHandle, jlong devnum)
{
	if (checkSession(sessionHandle) != 0)
		return ERROR_SESSION;
	return (devnum >= 0 && devnum < numOfDevices()) ? 0 : ERROR_DEVICE;
}

static void setLongField(JNIEnv *env, jobject object, const char *name, jlong value)
{
	(*env)->SetLongField(env, object, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, object), name, "J"), value);
}

JNIEXPORT jlong JNICALL JNI_NAME(createSession)(JNIEnv *env, jobject self)
{
	for (int i = 0; i < MAX_SESSIONS; i++)
	{
		if (!sessionOpen[i])
		{
			sessionOpen[i] = 1;
			fprintf(stderr, "Vega stand-in: session %d open with %d cards\n", i + 1, numOfDevices());
			return i + 1;
		}
	}
	return -ERROR_SESSION;
}

JNIEXPORT jlong JNICALL JNI_NAME(initSession)(JNIEnv *env, jobject self, jlong sessionHandle)
{
	return checkSession(sessionHandle);
}

JNIEXPORT jlong JNICALL JNI_NAME(destroySession)(JNIEnv *env, jobject self, jlong sessionHandle)
{
	if (checkSession(sessionHandle) != 0)
		return ERROR_SESSION;
	sessionOpen[sessionHandle - 1] = 0;
	fprintf(stderr, "Vega stand-in: session %ld destroyed\n", (long)sessionHandle);
	return 0;
}

JNIEXPORT jlong JNICALL JNI_NAME(deviceGetDevicesInfo)(JNIEnv *env, jobject self, jlong sessionHandle, jobject devicesInfo)
{
	if (checkSession(sessionHandle) != 0)
		return ERROR_SESSION;
	int count = numOfDevices();
	setLongField(env, devicesInfo, "u32NumOfDevices", count);
	jobject list = (*env)->GetObjectField(env, devicesInfo, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, devicesInfo), "deviceInfoList", "Ljava/util/List;"));
	jmethodID add = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/List"), "add", "(Ljava/lang/Object;)Z");
	jclass infoClass = (*env)->FindClass(env, "com/lanteza/wms/plugin/advantechvega/device/APIWrapperAdvantechVegaDeviceInfo");
	jmethodID constructor = (*env)->GetMethodID(env, infoClass, "<init>", "()V");
	for (int devnum = 0; devnum < count; devnum++)
	{
		char fileName[32];
		jobject info = (*env)->NewObject(env, infoClass, constructor);
		setLongField(env, info, "eType", DEVICE_M31);
		setLongField(env, info, "dev_num", devnum);
		setLongField(env, info, "bus", devnum + 1);
		setLongField(env, info, "slot", 0);
		setLongField(env, info, "func", 0);
		setLongField(env, info, "primary_bus_id", devnum + 1);
		snprintf(fileName, sizeof(fileName), "/dev/vega%d", devnum);
		(*env)->SetObjectField(env, info, (*env)->GetFieldID(env, infoClass, "dev_file_name", "Ljava/lang/String;"), (*env)->NewStringUTF(env, fileName));
		(*env)->CallBooleanMethod(env, list, add, info);
		(*env)->DeleteLocalRef(env, info);
	}
	return 0;
}

JNIEXPORT jlong JNICALL JNI_NAME(deviceConfigDeviceMode)(JNIEnv *env, jobject self, jlong sessionHandle, jlong devnum, jobject encodeConfig)
{
	jlong result = checkDevice(sessionHandle, devnum);
	if (result != 0)
		return result;
	jlong mode = (*env)->GetLongField(env, encodeConfig, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, encodeConfig), "eMode", "J"));
	if (mode < 0 || mode > MODE_LAST)
		return ERROR_MODE;
	deviceModes[devnum] = mode;
	return 0;
}

JNIEXPORT jlong JNICALL JNI_NAME(deviceGetDeviceMode)(JNIEnv *env, jobject self, jlong sessionHandle, jlong devnum, jobject encodeConfig)
{
	jlong result = checkDevice(sessionHandle, devnum);
	if (result == 0)
		setLongField(env, encodeConfig, "eMode", deviceModes[devnum]);
	return result;
}

JNIEXPORT jlong JNICALL JNI_NAME(devicePrintVersion)(JNIEnv *env, jobject self, jlong sessionHandle, jlong devnum)
{
	jlong result = checkDevice(sessionHandle, devnum);
	if (result == 0)
	{
		printf("Vega stand-in card %ld: emulated, version 1.0\n", (long)devnum);
		fflush(stdout);
	}
	return result;
}

JNIEXPORT jlong JNICALL JNI_NAME(deviceReset)(JNIEnv *env, jobject self, jlong sessionHandle, jlong devnum)
{
	jlong result = checkDevice(sessionHandle, devnum);
	if (result == 0)
		deviceModes[devnum] = MODE_POWER_ON;
	return result;
}
