/*
 * On mobile YouTube watch pages, when a remote flag allows it and the filter level is not
 * Disabled, injects a script that hides ad placement data in the player response from page code.
 * The script is built on the first matching call, with its helper names suffixed by a random
 * session id, and cached for the rest of the process. It has two parts: one wraps JSON.parse to
 * delete ad fields from parsed results, and the other traps global property chains so that reads
 * of the ad fields return undefined.
 */
package app.web.inject

import ixtalio.IxtaLioManager
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.config.RemoteDefaults
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.browser.tab.BrowserWebView
import java.util.UUID

object YoutubeAdBlockScript : PageScript, KoinComponent {
    /**
     * Stays uninitialized until a matching URL is seen; isInitialized is checked because a
     * lateinit property has no default value.
     */
    private lateinit var EXTRA_AD_BLOCK_JS: String

    /**
     * Filter level source, resolved lazily through Koin.
     */
    private val settings: IxtaLioManager by inject()

    // Appended to the script's identifiers so they differ per process
    private val sessionId = UUID.randomUUID().toString().replace("-", "")
    /**
     * Anchored at the start, so contains acts as a prefix test: only https URLs on the
     * m.youtube.com host whose path begins with /watch?v= match, and http or other hosts do not.
     */
    private val urlPattern = "^https://m\\.youtube\\.com/watch\\?v=".toRegex()

    override fun inject(webView: BrowserWebView, url: String) {
        // Either gate being off skips the injection on every page, before the URL is even tested.
        if (!RemoteDefaults.extraAdBlockForYoutube.value) return
        if (settings.filterLevel == FilterLevel.Disabled) return

        if (url.contains(urlPattern)) {
            // The string is built and rewritten once, so the suffixed names stay the same for
            // every page in this process but differ between processes.
            if (!this::EXTRA_AD_BLOCK_JS.isInitialized) {
                // The first function replaces JSON.parse with a Proxy whose apply calls the
                // original and then, for each dotted path in BLOPP, walks the result with BLOFO
                // over own properties only. BLOFO returns [owner, lastKey] when every segment
                // exists, and that key is deleted. For example, a parsed object holding
                // playerResponse.adPlacements comes back without adPlacements, while a result that
                // lacks a segment, or is not an object, makes BLOFO return undefined and is
                // returned unchanged.
                EXTRA_AD_BLOCK_JS = """
(function() {
    const BLOPP = ['playerResponse.adPlacements', 'playerResponse.playerAds', 'adPlacements', 'playerAds'];
    const BLOFO = function(root, path) {
        let owner = root;
        let chain = path;
        while(true) {
            if (owner instanceof Object === false) { return; }
            const pos = chain.indexOf('.');
            if (pos === -1) {
                return owner.hasOwnProperty(chain)? [owner, chain]: undefined;
            }
            const prop = chain.slice(0, pos);
            if (owner.hasOwnProperty(prop) === false) { return; }
            owner = owner[prop];
            chain = chain.slice(pos + 1);
        }
    };
    JSON.parse = new Proxy(JSON.parse, {
        apply: function() {
            const r = Reflect.apply(...arguments);
            for (const path of BLOPP) {
                const details = BLOFO(r, path);
                if (details !== undefined) {
                    delete details[0][details[1]];
                }
            }
            return r;
        },
    });
})();

(function() {
    const BLOSJ = function(chain, cValue) {
        const thisScript = document.currentScript;
        if (cValue === 'undefined') {
            cValue = undefined;
        } else if (cValue === 'false') {
            cValue = false;
        } else if (cValue === 'true') {
            cValue = true;
        } else if (cValue === 'null') {
            cValue = null;
        } else if (cValue === 'noopFunc') {
            cValue = function(){};
        } else if (cValue === 'trueFunc') {
            cValue = function(){ return true; };
        } else if (cValue === 'falseFunc') {
            cValue = function(){ return false; };
        } else if (/^\d+$/.test(cValue)) {
            cValue = parseFloat(cValue);
            if (isNaN(cValue)) { return; }
            if (Math.abs(cValue) > 0x7FFF) { return; }
        } else if (cValue === "''") {
            cValue = '';
        } else {
            return;
        }
        let aborted = false;
        const mustAbort = function(v) {
            if (aborted) { return true; }
            aborted =
                (v !== undefined && v !== null) &&
                (cValue !== undefined && cValue !== null) &&
                (typeof v !== typeof cValue);
            return aborted;
        };
        
        const trapProp = function(owner, prop, handler) {
            if (handler.init(owner[prop]) === false) { return; }
            const odesc = Object.getOwnPropertyDescriptor(owner, prop);
            let prevGetter, prevSetter;
            if (odesc instanceof Object) {
                if (odesc.get instanceof Function) {
                    prevGetter = odesc.get;
                }
                if (odesc.set instanceof Function) {
                    prevSetter = odesc.set;
                }
            }
            Object.defineProperty(owner, prop, {
                configurable: true,
                get() {
                    if (prevGetter !== undefined) {
                        prevGetter();
                    }
                    return handler.getter();
                },
                set(a) {
                    if (prevSetter !== undefined) {
                        prevSetter(a);
                    }
                    handler.setter(a);
                }
            });
        };
        const trapChain = function(owner, chain) {
            const pos = chain.indexOf('.');
            if (pos === -1) {
                trapProp(owner, chain, {
                    v: undefined,
                    init: function(v) {
                        if (mustAbort(v)) { return false; }
                        this.v = v;
                        return true;
                    },
                    getter: function() {
                        return document.currentScript === thisScript
                            ? this.v
                            : cValue;
                    },
                    setter: function(a) {
                        if (mustAbort(a) === false) { return; }
                        cValue = a;
                    }
                });
                return;
            }
            const prop = chain.slice(0, pos);
            const v = owner[prop];
            chain = chain.slice(pos + 1);
            if (v instanceof Object || typeof v === 'object' && v !== null) {
                trapChain(v, chain);
                return;
            }
            trapProp(owner, prop, {
                v: undefined,
                init: function(v) {
                    this.v = v;
                    return true;
                },
                getter: function() {
                    return this.v;
                },
                setter: function(a) {
                    this.v = a;
                    if (a instanceof Object) {
                        trapChain(a, chain);
                    }
                }
            });
        };
        trapChain(window, chain);
    };
    BLOSJ('ytInitialPlayerResponse.adPlacements', 'undefined');
    BLOSJ('playerResponse.adPlacements', 'undefined');
})();
"""
                    .replace("BLOPP", "BLOPP$sessionId")
                    .replace("BLOFO", "BLOFO$sessionId")
                    .replace("BLOSJ", "BLOSJ$sessionId")
            }
            // Evaluated on every matching load. The second function, BLOSJ, only accepts known
            // value names (here 'undefined') or digit strings up to 32767, and returns early for
            // anything else. It walks the chain from window: an intermediate that is already an
            // object is descended into, and otherwise gets a setter that traps the rest of the
            // chain on any object assigned later. The leaf returns its stored value only while
            // document.currentScript matches the one captured when BLOSJ ran, and cValue
            // otherwise. With cValue undefined, mustAbort never fires, so page assignments to the
            // leaf are ignored.
            webView.evaluateJavascript(EXTRA_AD_BLOCK_JS, null)
        }
    }
}
