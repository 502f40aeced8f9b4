/*
 * Checks ConfigManager's settings. Values read back after assignment, and umeng_key is derived
 * from appId for listed apps, while an unlisted app keeps whatever key was assigned.
 */
package com.zaltavia.frame.api.config

import app.text.AppContextHolder
import com.zaltavia.frame.api.R
import com.zaltavia.frame.api.enum_.SystemEnum
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    @Before
    fun setUp() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun settingsPersistAndIdsFollowTheAppId() {
        // first_qq reads 1 before anything is assigned.
        assertEquals(1, ConfigManager.first_qq)
        ConfigManager.appId = SystemEnum.KKZ.id
        ConfigManager.config_navigation = "[]"
        assertEquals(SystemEnum.KKZ.id, ConfigManager.appId)
        assertEquals("[]", ConfigManager.config_navigation)
        val app = RuntimeEnvironment.getApplication()
        // For the KKZ id, the key is that app's string resource.
        assertEquals(app.getString(R.string.kkz_umeng_appkey), ConfigManager.umeng_key)
        // An id set for a listed app is recomputed on the next read.
        ConfigManager.umeng_key = "other"
        assertEquals(app.getString(R.string.kkz_umeng_appkey), ConfigManager.umeng_key)
        // An unlisted app keeps what was assigned.
        ConfigManager.appId = "unlisted"
        ConfigManager.umeng_key = "mine"
        assertEquals("mine", ConfigManager.umeng_key)
    }
}
