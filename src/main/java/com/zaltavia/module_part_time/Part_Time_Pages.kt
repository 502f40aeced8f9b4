package com.zaltavia.module_part_time

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The part-time messages and "Mine" pages that the first commit opens but holds no more of than
 * their names: each shows its title and an empty state.
 */
open class Part_Time_PlainPage(private val titleRes: Int, private val bodyRes: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.part_time_activity_plain)
        findViewById<TextView>(R.id.tv_title).setText(titleRes)
        findViewById<TextView>(R.id.tv_content).setText(bodyRes)
    }
}

class Part_Time_At_MineActivity : Part_Time_PlainPage(R.string.part_time_at_me, R.string.part_time_no_messages)

class Part_Time_CommentActivity : Part_Time_PlainPage(R.string.part_time_comments, R.string.part_time_no_messages)

class Part_Time_ZanActivity : Part_Time_PlainPage(R.string.part_time_likes, R.string.part_time_no_messages)

class Part_Time_OfficialAssistantActivity : Part_Time_PlainPage(R.string.part_time_assistant, R.string.part_time_assistant_text)

/** The "Mine" tab's empty page, under the title its caller hands as "obj" (publish, follow, fans...). */
class Part_time_EmptyActivity : Part_Time_PlainPage(R.string.part_time_empty, R.string.part_time_empty) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("obj")
    }
}
