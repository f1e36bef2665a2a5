/*
 * Checks the static rule table under the book filter: name matching in any case and with or
 * without the tconstruct prefix, all-of against any-of visibility, removal, the revision counter
 * and stage cleaning.
 */
package com.renverel.hiddenmaterials.stage;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that the book's filtering rests on.
 */
public class MaterialStageRulesTest {

    @Before
    public void clearRules() {
        MaterialStageRules.clear();
    }

    @Test
    public void bareAndTconstructNamesFindEachOthersRules() {
        MaterialStageRules.set("Cobalt", true, asList("nether"));
        MaterialStageRules.set("tconstruct:ardite", true, asList("nether"));

        // Names are lowercased and the prefix is optional either way; find returns the rule under
        // the form it was set with, so Cobalt is kept as cobalt and tconstruct:ardite as given.
        assertEquals("cobalt", MaterialStageRules.find("TConstruct:Cobalt").getMaterial());
        assertEquals("tconstruct:ardite", MaterialStageRules.find("ardite").getMaterial());
        assertNull(MaterialStageRules.find("manyullyn"));
    }

    @Test
    public void allOfNeedsEveryStageAndAnyOfNeedsOne() {
        MaterialStageRules.set("cobalt", true, asList("nether", "end"));
        MaterialStageRules.set("ardite", false, asList("nether", "end"));

        // cobalt needs both stages and ardite either one; ardite with no stages held is hidden,
        // while wood, which has no rule, shows even with none.
        assertFalse(MaterialStageRules.isVisible("cobalt", singleton("nether")));
        assertTrue(MaterialStageRules.isVisible("cobalt", asList("end", "mining", "nether")));
        assertTrue(MaterialStageRules.isVisible("ardite", singleton("end")));
        assertFalse(MaterialStageRules.isVisible("ardite", singleton("mining")));
        assertFalse(MaterialStageRules.isVisible("ardite", emptyList()));
        assertTrue(MaterialStageRules.isVisible("wood", emptyList()));
    }

    @Test
    public void removeTakesEitherForm() {
        MaterialStageRules.set("cobalt", true, asList("nether"));
        MaterialStageRules.set("tconstruct:ardite", true, asList("nether"));

        assertTrue(MaterialStageRules.remove("tconstruct:cobalt"));
        assertTrue(MaterialStageRules.remove("ardite"));
        assertFalse(MaterialStageRules.remove("cobalt"));
        assertTrue(MaterialStageRules.isEmpty());
    }

    @Test
    public void revisionMovesOnlyOnRealChanges() {
        // Worked count: clearing an empty table and removing a missing rule leave the revision
        // alone; the two sets add 2, the second because it switches all-of to any-of; the first
        // clear adds 1 and the second, on an empty table, adds nothing, so start + 3.
        final int start = MaterialStageRules.revision();
        MaterialStageRules.clear();
        MaterialStageRules.remove("cobalt");
        assertEquals(start, MaterialStageRules.revision());

        MaterialStageRules.set("cobalt", true, asList("nether"));
        MaterialStageRules.set("cobalt", false, asList("nether"));
        assertEquals(start + 2, MaterialStageRules.revision());

        MaterialStageRules.clear();
        MaterialStageRules.clear();
        assertEquals(start + 3, MaterialStageRules.revision());
    }

    @Test
    public void blankStagesAreDroppedAndOnlyBlanksRemoveTheRule() {
        // Stages are trimmed and deduplicated, with blanks and null dropped; a set whose stages
        // are all blank removes the rule, here found through the prefixed name.
        MaterialStageRules.set("cobalt", true, asList(" nether ", "", null, "nether"));
        assertEquals(singleton("nether"), MaterialStageRules.find("cobalt").getStages());

        MaterialStageRules.set("tconstruct:cobalt", true, asList(" ", null));
        assertTrue(MaterialStageRules.isEmpty());
    }
}
