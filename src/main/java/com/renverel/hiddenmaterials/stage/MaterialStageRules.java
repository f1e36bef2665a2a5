package com.renverel.hiddenmaterials.stage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime store of material-to-stage visibility rules.
 *
 * <p>A rule binds a material to one or more player stages. A material with no rule is
 * always visible. A material with a rule is visible only if the player satisfies the rule:
 * <ul>
 *   <li>{@code requireAll == true}  — the player must have <em>every</em> listed stage;</li>
 *   <li>{@code requireAll == false} — the player must have <em>at least one</em> listed stage.</li>
 * </ul>
 */
public final class MaterialStageRules {

    /** Namespace assumed for material ids written without a prefix (e.g. {@code "cobalt"}). */
    private static final String DEFAULT_NAMESPACE = "tconstruct";

    /** Visibility rule for one material, bound to a set of player stages. */
    public static final class Rule {
        private final String material;
        private final Set<String> stages;
        private final boolean requireAll;

        Rule(String material, Set<String> stages, boolean requireAll) {
            this.material = material;
            // The wrapped set is built fresh in set() and not kept elsewhere, so the rule cannot
            // change after construction.
            this.stages = Collections.unmodifiableSet(stages);
            this.requireAll = requireAll;
        }

        /** Normalized material identifier, e.g. {@code tconstruct:cobalt}. */
        public String getMaterial() { return material; }

        /** Immutable set of stages the player must satisfy (see {@link #isRequireAll()}). */
        public Set<String> getStages() { return stages; }

        /**
         * {@code true}  → the player must have <em>every</em> stage in {@link #getStages()}.
         * {@code false} → the player must have <em>at least one</em> stage in {@link #getStages()}.
         */
        public boolean isRequireAll() { return requireAll; }

        /**
         * Returns whether a player holding {@code playerStages} satisfies this rule.
         *
         * <p>With {@code requireAll == true} every stage listed in this rule must be present in
         * {@code playerStages}. With {@code requireAll == false} a single matching stage is enough.
         * A {@code null} or empty {@code playerStages} never satisfies any rule.
         */
        public boolean isSatisfiedBy(Collection<String> playerStages) {
            // A rule always has at least one stage, so a player with no stages can never pass,
            // whichever mode is used.
            if (playerStages == null || playerStages.isEmpty()) return false;
            if (requireAll) {
                for (String stage : stages) {
                    if (!playerStages.contains(stage)) return false;
                }
                return true;
            }
            for (String stage : stages) {
                if (playerStages.contains(stage)) return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return material + " -> " + (requireAll ? "all of " : "any of ") + stages;
        }
    }

    private static final Map<String, Rule> RULES = new ConcurrentHashMap<>();
    private static final AtomicInteger REVISION = new AtomicInteger();

    private MaterialStageRules() {}

    /**
     * Sets (or replaces) the rule for a material. If {@code stages} resolves to nothing after
     * cleaning, any existing rule for the material is removed instead.
     *
     * @param material   material identifier
     * @param requireAll {@code true} → every listed stage required; {@code false} → any one required
     * @param stages     stage names the player must have
     */
    public static void set(String material, boolean requireAll, Collection<String> stages) {
        String key = normalizeMaterial(material);
        if (key.isEmpty()) {
            throw new IllegalArgumentException("material name must not be empty");
        }

        // Insertion order is kept for toString and iteration, and duplicate stages collapse into
        // one.
        Set<String> cleaned = new LinkedHashSet<>();
        if (stages != null) {
            for (String stage : stages) {
                if (stage == null) continue;
                String trimmed = stage.trim();
                if (!trimmed.isEmpty()) cleaned.add(trimmed);
            }
        }
        if (cleaned.isEmpty()) {
            // Passing the raw id is fine because remove normalizes it again. An all-blank stage
            // list therefore clears both the bare and the tconstruct: form.
            remove(material);
            return;
        }

        // The store keeps the key exactly as normalized, with no namespace added. Replacing an
        // existing rule still bumps the revision.
        RULES.put(key, new Rule(key, cleaned, requireAll));
        REVISION.incrementAndGet();
    }

    /**
     * Removes the rule for a material, accepting the bare or fully-qualified identifier.
     *
     * @return {@code true} if a rule was removed
     */
    public static boolean remove(String material) {
        String key = normalizeMaterial(material);
        boolean removed = RULES.remove(key) != null;

        String alias = null;
        // Strips the 11-character "tconstruct:" prefix, so "tconstruct:cobalt" also removes a bare
        // "cobalt" rule.
        if (key.startsWith(DEFAULT_NAMESPACE + ":")) {
            alias = key.substring(DEFAULT_NAMESPACE.length() + 1);
        } else if (key.indexOf(':') < 0) {
            alias = DEFAULT_NAMESPACE + ":" + key;
        }
        if (alias != null && !alias.equals(key) && RULES.remove(alias) != null) {
            removed = true;
        }

        // The revision is bumped only when a rule was actually removed, so callers watching it are
        // not triggered by no-op removals.
        if (removed) REVISION.incrementAndGet();
        return removed;
    }

    /** Drops every rule from the store. */
    public static void clear() {
        // Clearing an already-empty store leaves the revision unchanged.
        if (!RULES.isEmpty()) {
            RULES.clear();
            REVISION.incrementAndGet();
        }
    }

    /** Number of rules currently held. */
    public static int size() {
        return RULES.size();
    }

    /** Whether the store holds no rules at all. */
    public static boolean isEmpty() {
        return RULES.isEmpty();
    }

    /**
     * Monotonically increasing revision, bumped on every change.
     */
    public static int revision() {
        return REVISION.get();
    }

    /**
     * Returns the rule for a material, or {@code null} if it has none.
     *
     * <p>Matching tries the identifier as given, then for a namespaced identifier the
     * namespace-stripped variant (so {@code "tconstruct:cobalt"} matches a bare {@code cobalt}
     * rule), or for a bare identifier the {@code tconstruct:} form.
     */
    public static Rule find(String materialIdentifier) {
        if (materialIdentifier == null || RULES.isEmpty()) return null;
        String id = normalizeMaterial(materialIdentifier);

        // Bare and prefixed keys are stored separately, so both can exist at once. The exact match
        // always wins.
        Rule rule = RULES.get(id);
        if (rule != null) return rule;

        int sep = id.indexOf(':');
        // A leading colon (sep == 0) is not treated as a namespace, so ":cobalt" falls through to
        // the tconstruct: lookup below.
        if (sep > 0) {
            // A namespaced id falls back to its bare form whatever the namespace, so
            // "othermod:cobalt" also matches a bare "cobalt" rule. It returns here and never tries
            // the tconstruct: form.
            return RULES.get(id.substring(sep + 1));
        }
        return RULES.get(DEFAULT_NAMESPACE + ":" + id);
    }

    /**
     * Whether a player holding {@code playerStages} can see the given material.
     *
     * @return {@code true} if the material has no rule, or the player satisfies its rule
     */
    public static boolean isVisible(String materialIdentifier, Collection<String> playerStages) {
        Rule rule = find(materialIdentifier);
        return rule == null || rule.isSatisfiedBy(playerStages);
    }

    /** Snapshot of all rules, sorted by material name. */
    public static List<Rule> all() {
        // The copy lets callers sort or modify the list without touching the live map. Rules added
        // or removed during the copy may or may not appear.
        List<Rule> rules = new ArrayList<>(RULES.values());
        Collections.sort(rules, new Comparator<Rule>() {
            @Override
            public int compare(Rule left, Rule right) {
                return left.getMaterial().compareTo(right.getMaterial());
            }
        });
        return rules;
    }

    /** Lowercases and trims a material identifier for use as a map key. */
    private static String normalizeMaterial(String material) {
        // Locale.ROOT keeps lowercasing the same on every system default locale. A null id becomes
        // "", which set() rejects.
        return material == null ? "" : material.trim().toLowerCase(Locale.ROOT);
    }
}
