package pj

import cj.o0_2
import rj.j_2
import sk.d0_2
import sk.u0_2

class c_2(
    private val f: d_2,
    private val g: o0_2,
    private val h: j_2,
    private val i: a_2,
    private val j: u0_2,
) : () -> d0_2 {

    /**
     * Each call builds a new result and replaces e with j.d()?.x(); e is null when j.d() returns
     * null.
     */
    override fun invoke(): d0_2 {
        return f.c.b(
            g, app.di.C(), i.copy(
                e = j.d()?.x()
            )
        )
    }
}
