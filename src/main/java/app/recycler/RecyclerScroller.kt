package app.recycler

import androidx.recyclerview.widget.RecyclerView

// Smooth-scrolls a RecyclerView to an item position. An item that is already laid out
// is scrolled to the top of the list; a position after the laid-out items is scrolled
// into view and remembered as pending.
object RecyclerScroller {
    private var pendingScroll = false
    private var pendingPosition = 0

    fun scrollTo(mRecyclerView: RecyclerView, position: Int) {
        val firstVisible = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastVisible = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(mRecyclerView.childCount - 1)
        )
        when {
            position < firstVisible -> mRecyclerView.smoothScrollToPosition(position)
            position <= lastVisible -> {
                val movePosition = position - firstVisible
                if (movePosition !in 0 until mRecyclerView.childCount) return
                mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(movePosition).top)
            }
            else -> {
                mRecyclerView.smoothScrollToPosition(position)
                pendingPosition = position
                pendingScroll = true
            }
        }
    }
}
