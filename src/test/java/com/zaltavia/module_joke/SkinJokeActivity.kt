package com.zaltavia.module_joke

import android.app.Activity

/** The joke screen the browse countdown watches for (its route is outside this code). */
class SkinJokeActivity : Activity()
