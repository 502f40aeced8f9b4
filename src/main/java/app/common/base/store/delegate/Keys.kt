package app.common.base.store.delegate

/** A preference key, as PreferenceDelegate takes it. */
fun sp(key: String): () -> String = { key }
