package slimeknights.tconstruct.library.materials;

/**
 * Stand-in for a Tinkers' Construct material: only its identifier.
 */
public class Material {

	private final String identifier;

	public Material(final String identifier) {

		this.identifier = identifier;
	}

	public String getIdentifier() {

		return identifier;
	}
}
