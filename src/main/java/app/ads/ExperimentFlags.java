/*
 * Gathers the active experiment ids into one list. It reads each registered experiment-id flag
 * through the shared flag reader and keeps only non-empty values. It then appends a remote-config
 * id and eleven fixed ids through QaType.addIfPresent. allFlags and stringFlags are not read here.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ExperimentFlags {

    public final Collection<UnitResult<?>> allFlags = new ArrayList();

    public final Collection<UnitResult<String>> experimentIdFlags = new ArrayList();

    public final Collection<UnitResult<String>> stringFlags = new ArrayList();

    public final List<String> collectFlags() {
        ArrayList arrayList = new ArrayList();
        // Empty and null values are dropped here, so unset flags add nothing.
        for (UnitResult<String> flag : this.experimentIdFlags) {
            String value = AdServices.instance.flagReader.read(flag);
            if (!TextUtils.isEmpty(value)) {
                arrayList.add(value);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        // The remote value is read with an empty default, and whether it is kept is decided by
        // addIfPresent.
        helpers.QaType.addIfPresent(arrayList2, config.RemoteFlags.get("gad:dynamite_module:experiment_id", ""));
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.firstExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.secondExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.thirdExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.fourthExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.fifthExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.sixthExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.seventhExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.eighthExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.ninthExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.tenthExperimentId);
        helpers.QaType.addIfPresent(arrayList2, ExperimentIds.eleventhExperimentId);
        // Flag values come first, then the fixed ids in the order added above; duplicates are not
        // removed.
        arrayList.addAll(arrayList2);
        return arrayList;
    }
}
