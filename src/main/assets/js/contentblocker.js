/*
 * The content blocker that ContentBlockerEngine runs. It keeps the rules of Adblock Plus style
 * filter lists and answers for them:
 *   appendFilters(text)           adds a list's rules, one a line
 *   resetFilters()                drops every rule
 *   match(url, type, domain)      true when a request of that type from a page on domain is blocked
 *   isWhitelistedPage(url)        true when an "@@...$document" rule exempts the page
 *   getCosmeticFiltersStyles(url) CSS that hides what the "##" rules name for the page
 *
 * Rules: "!" comments and "[...]" headers; address patterns ("||" the host or a subdomain of it,
 * "|" an anchor at either end, "*" any text, "^" a separator); "@@" exceptions; the options
 * "third-party", "~third-party" and "document"; "##selector" and "host,host##selector". A rule
 * with another option, and other element rules ("#@#" and the like), are skipped.
 */
(function () {
    var blocking = [];
    var exceptions = [];
    var hiding = [];

    function hostOf(url) {
        var m = /^[a-z][a-z0-9+.\-]*:\/\/(?:[^\/?#@]*@)?([^\/?#:]+)/i.exec(url || '');
        return m ? m[1].toLowerCase() : '';
    }

    // True when host is domain or one of its subdomains.
    function isOnDomain(host, domain) {
        return host === domain || host.slice(-domain.length - 1) === '.' + domain;
    }

    // The site of a host: its last two labels, or three under a country's second level (co.kr).
    function siteOf(host) {
        var labels = host.split('.');
        var n = labels.length > 2 && labels[labels.length - 1].length === 2 &&
            /^(co|or|ne|go|ac|re|pe|com|net|org|gov|edu)$/.test(labels[labels.length - 2]) ? 3 : 2;
        return labels.slice(-n).join('.');
    }

    function patternToRegExp(pattern) {
        var prefix = '', suffix = '', body = '';
        if (pattern.indexOf('||') === 0) {
            prefix = '^[a-z][a-z0-9+.\\-]*:\\/\\/(?:[^\\/?#]*\\.)?';
            pattern = pattern.substring(2);
        } else if (pattern.charAt(0) === '|') {
            prefix = '^';
            pattern = pattern.substring(1);
        }
        if (pattern.charAt(pattern.length - 1) === '|') {
            suffix = '$';
            pattern = pattern.substring(0, pattern.length - 1);
        }
        for (var i = 0; i < pattern.length; i++) {
            var c = pattern.charAt(i);
            if (c === '*') body += '.*';
            else if (c === '^') body += '(?:[^\\w.%\\-]|$)';
            else if ('.+?${}()|[]\\/'.indexOf(c) >= 0) body += '\\' + c;
            else body += c;
        }
        return new RegExp(prefix + body + suffix, 'i');
    }

    function addRule(line) {
        line = line.trim();
        if (!line || line.charAt(0) === '!' || line.charAt(0) === '[' || /#[@?$]#/.test(line)) return;
        var hide = line.indexOf('##');
        if (hide >= 0) {
            var domains = line.substring(0, hide).toLowerCase();
            hiding.push({ domains: domains ? domains.split(',') : [], selector: line.substring(hide + 2) });
            return;
        }
        var exception = line.indexOf('@@') === 0;
        if (exception) line = line.substring(2);
        var rule = { thirdParty: null, document: false };
        var dollar = line.lastIndexOf('$');
        if (dollar >= 0) {
            var options = line.substring(dollar + 1).toLowerCase().split(',');
            for (var i = 0; i < options.length; i++) {
                if (options[i] === 'third-party') rule.thirdParty = true;
                else if (options[i] === '~third-party') rule.thirdParty = false;
                else if (options[i] === 'document') rule.document = true;
                else return;
            }
            line = line.substring(0, dollar);
        }
        rule.regexp = patternToRegExp(line);
        (exception ? exceptions : blocking).push(rule);
    }

    // A "document" rule is for pages only, every other rule for what pages load.
    function anyApplies(rules, url, type, thirdParty) {
        return rules.some(function (rule) {
            return rule.document === (type === 'document') &&
                (rule.thirdParty === null || rule.thirdParty === thirdParty) &&
                rule.regexp.test(url);
        });
    }

    function isWhitelistedPage(url) {
        return !!url && anyApplies(exceptions, String(url), 'document', false);
    }

    window.contentBlocker = {
        appendFilters: function (text) {
            var lines = String(text).split('\n');
            for (var i = 0; i < lines.length; i++) addRule(lines[i]);
        },

        resetFilters: function () {
            blocking = [];
            exceptions = [];
            hiding = [];
        },

        match: function (url, type, domain) {
            if (!url) return false;
            url = String(url);
            var thirdParty = !!domain && siteOf(hostOf(url)) !== siteOf(String(domain).toLowerCase());
            return anyApplies(blocking, url, type, thirdParty) && !anyApplies(exceptions, url, type, thirdParty);
        },

        isWhitelistedPage: isWhitelistedPage,

        getCosmeticFiltersStyles: function (url) {
            if (isWhitelistedPage(url)) return '';
            var host = hostOf(url);
            var css = '';
            for (var i = 0; i < hiding.length; i++) {
                var rule = hiding[i];
                var applies = rule.domains.length === 0 || rule.domains.some(function (domain) {
                    return isOnDomain(host, domain);
                });
                if (applies) css += rule.selector + ' { display: none !important; }\n';
            }
            return css;
        }
    };
})();
