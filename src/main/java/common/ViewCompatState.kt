package common

import app.download.AnimationUpdateListener

/**
 * Paints each colour of a colour animation as the background of the root view and, when given, of
 * a second view that must follow it: AnimationUpdateListener's (View, View?) form.
 */
typealias ViewCompatState = AnimationUpdateListener
