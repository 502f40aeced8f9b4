package com.zaltavia.game_debris.bridgt

/** The debris game's dialog ad outcome: the ad sits in its frame either way, as the skin pop-up's does. */
typealias ExpressRecallListener = app.bells.dialog.ExpressAdCallback
