package app.core.text

/** Whether a text is an e-mail address: a local part, "@", and a domain with a dot-separated ending. */
object EmailValidator {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isEmail(text: String): Boolean = EMAIL.matches(text)
}
