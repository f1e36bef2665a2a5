// Which Tinkers materials need which Game Stages before the Tinkers book shows them.
print(mods.hiddenmaterials.MaterialStages.getAllMaterialNames());

mods.hiddenmaterials.MaterialStages.require("cobalt", "nether");
mods.hiddenmaterials.MaterialStages.requireAny("ardite", "nether", "mining");
mods.hiddenmaterials.MaterialStages.requireAll("tconstruct:manyullyn", "nether", "end");
mods.hiddenmaterials.MaterialStages.require("knightslime", "slime");
mods.hiddenmaterials.MaterialStages.remove("tconstruct:knightslime");

// No Tinkers material is named so: the rule is kept, with a warning.
mods.hiddenmaterials.MaterialStages.require("adamantium", "end");
// No usable stage: a warning, and no rule.
mods.hiddenmaterials.MaterialStages.requireAny("paper", " ");
// No material: a script error, reported; the lines after it still run.
mods.hiddenmaterials.MaterialStages.require("", "nether");

print(mods.hiddenmaterials.MaterialStages.getRules());
