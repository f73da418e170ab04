package app.notify

import q5.l_2

/**
 * Used as the callback for API levels below 26. It sets the builder's i field to -1.
 */
class BuilderTimeoutReset(val builder: l_2): () -> Unit {
    override fun invoke() {
        builder.i = -1
    }
}
