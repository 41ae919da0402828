/*
 * Stand-in for libgame, the game's native cocos2d-x engine, which is not rebuilt here. Each native
 * method of the game's Java classes hands its call to the Java class libgame.Engine
 * (stubs/java/libgame/Engine.java) as Engine.call("Class.method", self, args), and that class does
 * the engine's part. Built by the pom with gcc into target/native/libgame.so.
 */
#include <jni.h>
#include <stdarg.h>

static jobject call(JNIEnv *e, const char *name, jobject self, int n, ...)
{
	jclass engine = (*e)->FindClass(e, "libgame/Engine");
	jmethodID mid = (*e)->GetStaticMethodID(e, engine, "call",
			"(Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
	jobjectArray args = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/Object"), NULL);
	va_list ap;
	int i;
	va_start(ap, n);
	for (i = 0; i < n; i++)
		(*e)->SetObjectArrayElement(e, args, i, va_arg(ap, jobject));
	va_end(ap);
	return (*e)->CallStaticObjectMethod(e, engine, mid, (*e)->NewStringUTF(e, name), self, args);
}

static jobject I(JNIEnv *e, jint v)
{
	jclass c = (*e)->FindClass(e, "java/lang/Integer");
	return (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "valueOf", "(I)Ljava/lang/Integer;"), v);
}

static jint toI(JNIEnv *e, jobject o)
{
	if (o == NULL || (*e)->ExceptionCheck(e))
		return 0;
	return (*e)->CallIntMethod(e, o, (*e)->GetMethodID(e, (*e)->FindClass(e, "java/lang/Integer"), "intValue", "()I"));
}

static jboolean toZ(JNIEnv *e, jobject o)
{
	if (o == NULL || (*e)->ExceptionCheck(e))
		return JNI_FALSE;
	return (*e)->CallBooleanMethod(e, o, (*e)->GetMethodID(e, (*e)->FindClass(e, "java/lang/Boolean"), "booleanValue", "()Z"));
}

JNIEXPORT jstring JNICALL Java_com_belrevex_network_NetWork_getAuthTokenNative(JNIEnv *e, jclass self)
{
	return (jstring) call(e, "NetWork.getAuthTokenNative", self, 0);
}

JNIEXPORT jstring JNICALL Java_com_belrevex_network_NetWork_getSecretKeyNative(JNIEnv *e, jclass self)
{
	return (jstring) call(e, "NetWork.getSecretKeyNative", self, 0);
}

JNIEXPORT jint JNICALL Java_com_belrevex_network_NetWork_getCurrentUserNative(JNIEnv *e, jclass self)
{
	return toI(e, call(e, "NetWork.getCurrentUserNative", self, 0));
}

JNIEXPORT jint JNICALL Java_com_belrevex_network_NetWork_getUserIdNative(JNIEnv *e, jclass self)
{
	return toI(e, call(e, "NetWork.getUserIdNative", self, 0));
}

JNIEXPORT jobject JNICALL Java_com_belrevex_sango_DownLoadPlist_getItemDataForXmlId(JNIEnv *e, jobject self, jint a0)
{
	return (jobject) call(e, "DownLoadPlist.getItemDataForXmlId", self, 1, I(e, a0));
}

JNIEXPORT jstring JNICALL Java_com_belrevex_sango_DownLoadPlist_getItemDataByXmlIdNative(JNIEnv *e, jobject self, jint a0)
{
	return (jstring) call(e, "DownLoadPlist.getItemDataByXmlIdNative", self, 1, I(e, a0));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_SelectCountry_startGame(JNIEnv *e, jobject self)
{
	call(e, "SelectCountry.startGame", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_adapter_FriendListAdapter_visit(JNIEnv *e, jclass self, jint a0)
{
	call(e, "FriendListAdapter.visit", self, 1, I(e, a0));
}

JNIEXPORT jstring JNICALL Java_com_belrevex_sango_apis_AbstractDataProvider_PostRequest(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2, jint a3)
{
	return (jstring) call(e, "AbstractDataProvider.PostRequest", self, 4, a0, a1, a2, I(e, a3));
}

JNIEXPORT jbyteArray JNICALL Java_com_belrevex_sango_model_UserInfo_getPersonNative(JNIEnv *e, jclass self)
{
	return (jbyteArray) call(e, "UserInfo.getPersonNative", self, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_belrevex_sango_model_UserInfo_getUserInfoNative(JNIEnv *e, jclass self)
{
	return (jbyteArray) call(e, "UserInfo.getUserInfoNative", self, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_belrevex_sango_model_UserInfo_getWarTheatreNative(JNIEnv *e, jclass self)
{
	return (jbyteArray) call(e, "UserInfo.getWarTheatreNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_model_UserInfo_saveNative(JNIEnv *e, jclass self, jbyteArray a0)
{
	call(e, "UserInfo.saveNative", self, 1, a0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_model_UserInfo_saveNativePerson(JNIEnv *e, jclass self, jbyteArray a0)
{
	call(e, "UserInfo.saveNativePerson", self, 1, a0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_model_UserInfo_saveNativeWarTheatre(JNIEnv *e, jclass self, jbyteArray a0)
{
	call(e, "UserInfo.saveNativeWarTheatre", self, 1, a0);
}

JNIEXPORT jstring JNICALL Java_com_belrevex_sango_panel_GeneralPanel_getDataFromPlistNative(JNIEnv *e, jobject self, jint a0, jint a1, jstring a2)
{
	return (jstring) call(e, "GeneralPanel.getDataFromPlistNative", self, 3, I(e, a0), I(e, a1), a2);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_panel_GeneralPanel_refreshLeiTaiNative(JNIEnv *e, jobject self)
{
	call(e, "GeneralPanel.refreshLeiTaiNative", self, 0);
}

JNIEXPORT jobject JNICALL Java_com_belrevex_sango_panel_MallPanel_getItemDataForXmIdNative(JNIEnv *e, jobject self, jint a0)
{
	return (jobject) call(e, "MallPanel.getItemDataForXmIdNative", self, 1, I(e, a0));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_panel_ReceiveAwardsActivity_removeDailyMissionTiShiNative(JNIEnv *e, jclass self)
{
	call(e, "ReceiveAwardsActivity.removeDailyMissionTiShiNative", self, 0);
}

JNIEXPORT jstring JNICALL Java_com_belrevex_sango_panel_SangoBlacksmithActivity_getItemDataForXmIdKeyNative(JNIEnv *e, jobject self, jint a0, jstring a1)
{
	return (jstring) call(e, "SangoBlacksmithActivity.getItemDataForXmIdKeyNative", self, 2, I(e, a0), a1);
}

JNIEXPORT jintArray JNICALL Java_com_belrevex_sango_panel_SangoMallPanel_getItemDataXmlIds(JNIEnv *e, jobject self)
{
	return (jintArray) call(e, "SangoMallPanel.getItemDataXmlIds", self, 0);
}

JNIEXPORT jintArray JNICALL Java_com_belrevex_sango_panel_ShowRandomFriendActivity_getPlistDataNative(JNIEnv *e, jobject self)
{
	return (jintArray) call(e, "ShowRandomFriendActivity.getPlistDataNative", self, 0);
}

JNIEXPORT jintArray JNICALL Java_com_belrevex_sango_panel_TransfersoldiersActivity_getPlistDataNative(JNIEnv *e, jclass self)
{
	return (jintArray) call(e, "TransfersoldiersActivity.getPlistDataNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_panel_TreasureDialog_setFightLimitNative(JNIEnv *e, jobject self, jint a0, jint a1)
{
	call(e, "TreasureDialog.setFightLimitNative", self, 2, I(e, a0), I(e, a1));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_panel_TreasureDialog_loadOfficerNative(JNIEnv *e, jclass self, jstring a0)
{
	call(e, "TreasureDialog.loadOfficerNative", self, 1, a0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didGreeLogin(JNIEnv *e, jobject self, jstring a0, jint a1, jstring a2, jstring a3)
{
	call(e, "sango.didGreeLogin", self, 4, a0, I(e, a1), a2, a3);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLogin(JNIEnv *e, jobject self, jstring a0, jint a1, jstring a2, jstring a3)
{
	call(e, "sango.didLogin", self, 4, a0, I(e, a1), a2, a3);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLoginByUC(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2)
{
	call(e, "sango.didLoginByUC", self, 3, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLoginOf360(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2)
{
	call(e, "sango.didLoginOf360", self, 3, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLoginOfMi(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2, jstring a3)
{
	call(e, "sango.didLoginOfMi", self, 4, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLoginOfRalnevan(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2)
{
	call(e, "sango.didLoginOfRalnevan", self, 3, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLoginfor360(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2)
{
	call(e, "sango.didLoginfor360", self, 3, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didLoginforHK(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2)
{
	call(e, "sango.didLoginforHK", self, 3, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didTencentLogin(JNIEnv *e, jobject self, jstring a0, jstring a1, jstring a2, jstring a3)
{
	call(e, "sango.didTencentLogin", self, 4, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_didVivaLogin(JNIEnv *e, jobject self, jstring a0, jstring a1)
{
	call(e, "sango.didVivaLogin", self, 2, a0, a1);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_logoutNative(JNIEnv *e, jobject self)
{
	call(e, "sango.logoutNative", self, 0);
}

JNIEXPORT jboolean JNICALL Java_com_belrevex_sango_sango_getIsToolExpandNative(JNIEnv *e, jclass self)
{
	return toZ(e, call(e, "sango.getIsToolExpandNative", self, 0));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_enterBuildingModeNative(JNIEnv *e, jclass self)
{
	call(e, "sango.enterBuildingModeNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_fastFind(JNIEnv *e, jclass self)
{
	call(e, "sango.fastFind", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_fightingResultNative(JNIEnv *e, jclass self, jint a0, jint a1)
{
	call(e, "sango.fightingResultNative", self, 2, I(e, a0), I(e, a1));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_playFightingMovieNative(JNIEnv *e, jclass self, jstring a0, jint a1)
{
	call(e, "sango.playFightingMovieNative", self, 2, a0, I(e, a1));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_purgeCacheNative(JNIEnv *e, jclass self)
{
	call(e, "sango.purgeCacheNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_sango_showNewGuide(JNIEnv *e, jclass self, jintArray a0)
{
	call(e, "sango.showNewGuide", self, 1, a0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_view_ArenaEntranceView_showLeiTaiLayerNative(JNIEnv *e, jclass self)
{
	call(e, "ArenaEntranceView.showLeiTaiLayerNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_view_CrusadeView_back(JNIEnv *e, jclass self)
{
	call(e, "CrusadeView.back", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_view_MyMilitaryPlanView_showBattlefield(JNIEnv *e, jclass self)
{
	call(e, "MyMilitaryPlanView.showBattlefield", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_view_MyMilitaryPlanView_showZhengZhanLayerNative(JNIEnv *e, jclass self)
{
	call(e, "MyMilitaryPlanView.showZhengZhanLayerNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_view_SangoBuildView_buildingButtonSelectedNative(JNIEnv *e, jobject self, jint a0)
{
	call(e, "SangoBuildView.buildingButtonSelectedNative", self, 1, I(e, a0));
}

JNIEXPORT void JNICALL Java_com_belrevex_sango_view_SangoBuildView_buildingSelectedNative(JNIEnv *e, jobject self, jint a0)
{
	call(e, "SangoBuildView.buildingSelectedNative", self, 1, I(e, a0));
}

JNIEXPORT jbyteArray JNICALL Java_com_belrevex_util_SGFileInputStream_getFileContentNative(JNIEnv *e, jclass self, jstring a0)
{
	return (jbyteArray) call(e, "SGFileInputStream.getFileContentNative", self, 1, a0);
}

JNIEXPORT void JNICALL Java_com_belrevex_util_SGNotificationCenter_postNotificationNative(JNIEnv *e, jobject self, jstring a0)
{
	call(e, "SGNotificationCenter.postNotificationNative", self, 1, a0);
}

JNIEXPORT jint JNICALL Java_com_belrevex_util_SGUpdateResource_getPlatformNative(JNIEnv *e, jclass self)
{
	return toI(e, call(e, "SGUpdateResource.getPlatformNative", self, 0));
}

JNIEXPORT jint JNICALL Java_com_belrevex_util_SGUpdateResource_getResolutionNative(JNIEnv *e, jclass self, jstring a0)
{
	return toI(e, call(e, "SGUpdateResource.getResolutionNative", self, 1, a0));
}

JNIEXPORT jint JNICALL Java_com_belrevex_util_SGUpdateResource_getVersionNative(JNIEnv *e, jclass self, jstring a0)
{
	return toI(e, call(e, "SGUpdateResource.getVersionNative", self, 1, a0));
}

JNIEXPORT jint JNICALL Java_com_belrevex_util_SGUpdateResource_updateFromPatchNative(JNIEnv *e, jclass self, jstring a0)
{
	return toI(e, call(e, "SGUpdateResource.updateFromPatchNative", self, 1, a0));
}

JNIEXPORT void JNICALL Java_com_belrevex_util_ShowDialogTool_onCancelNative(JNIEnv *e, jclass self, jint a0, jint a1)
{
	call(e, "ShowDialogTool.onCancelNative", self, 2, I(e, a0), I(e, a1));
}

JNIEXPORT void JNICALL Java_com_belrevex_util_ShowDialogTool_onConfirmNative(JNIEnv *e, jclass self, jint a0, jint a1)
{
	call(e, "ShowDialogTool.onConfirmNative", self, 2, I(e, a0), I(e, a1));
}

JNIEXPORT void JNICALL Java_com_belrevex_util_ShowTheNationalDay_notifyNationalBtnNative(JNIEnv *e, jobject self)
{
	call(e, "ShowTheNationalDay.notifyNationalBtnNative", self, 0);
}

JNIEXPORT jobject JNICALL Java_com_belrevex_util_Tool_getOfficerDataForXmlIdNative(JNIEnv *e, jclass self, jint a0)
{
	return (jobject) call(e, "Tool.getOfficerDataForXmlIdNative", self, 1, I(e, a0));
}

JNIEXPORT jstring JNICALL Java_com_belrevex_util_Tool_getOfficerDataByXmlIdNative(JNIEnv *e, jclass self, jint a0)
{
	return (jstring) call(e, "Tool.getOfficerDataByXmlIdNative", self, 1, I(e, a0));
}

JNIEXPORT jintArray JNICALL Java_com_belrevex_util_Tool_getPlistDataNative(JNIEnv *e, jclass self)
{
	return (jintArray) call(e, "Tool.getPlistDataNative", self, 0);
}

JNIEXPORT void JNICALL Java_com_belrevex_util_Tool_addUserFameNative(JNIEnv *e, jclass self, jint a0)
{
	call(e, "Tool.addUserFameNative", self, 1, I(e, a0));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_nativeSetPaths(JNIEnv *e, jclass self, jstring a0)
{
	call(e, "Cocos2dxActivity.nativeSetPaths", self, 1, a0);
}
