/*
 * Holds one persisted project record: column-annotated public fields map to the "project" table,
 * while sync state, the attached sample, grid data, palette indices and bitmap pixels live only in
 * memory. The constructor seeds defaults, and several getters soften nulls (pixel sizes and
 * progress become 0, flips become false), so callers can read unset columns directly. Pixel sizes
 * come from a Sample through setSample and updateSample, which copy the sample's values into the
 * pixel size fields. Sync bookkeeping compares lastSynced with lastModified, and equals, hashCode
 * and toString cover every field, including the in-memory ones.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.CraftMode;
import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.CreationTimestamp;
import com.draveno.wooltasia.common.database.orm.Table;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.common.project.model.Valtanex;

import app.message.ProjectDescriptor;
import pixels.PixelSizeProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.joda.time.Instant;

@Table(name = "project")
public class Project implements Serializable, PixelSizeProvider, ProjectDescriptor
{
	private static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Status and mode share one integer space: the status values are 0, 1, 2 and 3, and each mode
	 * constant below is defined as one of them, so a mode and a status with the same number
	 * compare equal as Integers.
	 */
	public static final Integer PROJECT_STATUS_DEFAULT = 0;

	public static final Integer PROJECT_STATUS_SETUP = 2;

	public static final Integer PROJECT_STATUS_SOFT_DELETE = 1;

	public static final Integer PROJECT_STATUS_REWORK = 3;

	/**
	 * Default mode is 0, like the default status, and pixel-art mode is 3, the same number as the
	 * rework status. Code reading projectMode and projectStatus must keep the two columns apart,
	 * because a value alone does not tell them apart.
	 */
	public static final Integer PROJECT_MODE_DEFAULT = PROJECT_STATUS_DEFAULT;

	public static final Integer PROJECT_MODE_PIXEL_ART = PROJECT_STATUS_REWORK;

	/**
	 * These deprecated modes still hold the values 1 and 2, matching the soft-delete and setup
	 * statuses, so a stored projectMode of 1 or 2 equals one of these constants.
	 */
	@Deprecated
	public static final Integer PROJECT_MODE_COMFORT = PROJECT_STATUS_SOFT_DELETE;

	@Deprecated
	public static final Integer PROJECT_MODE_PROMO = PROJECT_STATUS_SETUP;

	@Column(name = "id")
	public UUID id = UUID.randomUUID();

	@Column(name = "archived")
	public Boolean archived;

	@Column(name = "name")
	public String name;

	/**
	 * Normally filled from a Sample by updateSample; while it is null, the float getters report 0.
	 */
	@Column(name = "pixel_size_x")
	public Float pixelSizeX;

	@Column(name = "pixel_size_y")
	public Float pixelSizeY;

	@Column(name = "size_x")
	public Integer sizeX;

	@Column(name = "size_y")
	public Integer sizeY;

	/**
	 * formatX and formatY are the pair used by getFormatHeightRatio, and both must be above zero
	 * for validateSizeAndFormat to pass.
	 */
	@Column(name = "format_x")
	public Float formatX;

	@Column(name = "format_y")
	public Float formatY;

	/**
	 * Read through getProgress, which turns null into 0, and hasProgress is true only above zero.
	 */
	@Column(name = "progress")
	public Float progress;

	@Column(name = "selection_x")
	public Integer selectionX;

	@Column(name = "selection_y")
	public Integer selectionY;

	@Column(name = "flip_x")
	public Boolean flipX;

	@Column(name = "flip_y")
	public Boolean flipY;

	/**
	 * Mapped to the working_type column and left null by the constructor, unlike valtanex, which
	 * starts as OTHER.
	 */
	@Column(name = "working_type")
	public ValtanexTechnique valtanexTechnique;

	@Column(name = "valtanex")
	public Valtanex valtanex;

	@Column(name = "craft_mode")
	public CraftMode craftMode;

	@Column(name = "project_unlocked")
	public Boolean pdfUnlocked;

	@Column(name = "purchase_token")
	public String purchaseToken;

	@Column(name = "set_id")
	public String requiredColorSetId;

	@Column(name = "plate_size_x")
	public Integer boardSizeX;

	@Column(name = "plate_size_y")
	public Integer boardSizeY;

	@Column(name = "project_status")
	public Integer projectStatus;

	@Column(name = "project_mode")
	public Integer projectMode;

	/**
	 * Null means the project was never synced; isSynced and needsSync both test for it.
	 */
	@Column(name = "last_synced")
	public Instant lastSynced;

	/**
	 * Carries the ORM's creation-timestamp annotation, but the constructor does not set it, so it
	 * stays null on a new object unless it is assigned.
	 */
	@Column(name = "created_on")
	@CreationTimestamp
	public Instant createdOn;

	/**
	 * Marked volatile, so a write from one thread is visible to others that call needsSync. The
	 * constructor stamps it with the current instant, and needsSync compares lastSynced against
	 * it.
	 */
	@Column(name = "last_modified")
	public volatile Instant lastModified;

	@Column(name = "sample_id")
	public UUID sampleId;

	private SyncState syncState;

	private Boolean syncEnabled;

	private Sample sample;

	private GridData gridData;
	
	/**
	 * Volatile only makes a newly set list reference visible across threads; it gives the list's
	 * contents no extra protection. The constructor starts it as an empty ArrayList, but
	 * setPaletteIndices can store null, after which getPaletteSize throws.
	 */
	private volatile List<PaletteIndex> paletteIndices;

	/**
	 * Stored by reference: setBitmapData and getBitmapData hand out the same array, so edits made
	 * through either one reach this project and its equals and hashCode.
	 */
	private int[] bitmapData;

	/**
	 * Leaves sizes, formats, pixel sizes, flips, board sizes, craft mode, purchase token and the
	 * sync fields null, so validateSizeAndFormat fails until sizes and formats are set.
	 */
	public Project()
	{
		archived = false;
		name = "";
		progress = 0f;
		selectionX = selectionY = 0;
		valtanexTechnique = null;
		valtanex = Valtanex.OTHER;
		pdfUnlocked = false;
		projectStatus = PROJECT_STATUS_DEFAULT;
		projectMode = PROJECT_MODE_DEFAULT;
		lastSynced = null;
		// With lastModified set to now and lastSynced null, a fresh project reports needsSync as
		// true.
		lastModified = Instant.now();
		sampleId = null;
		paletteIndices = new ArrayList<PaletteIndex>();
	}

	/**
	 * Seeding java.util.Random makes the result depend only on seed and length, so the same seed
	 * always yields the same string. Each step appends nextInt(10), a single digit from 0 to 9, so
	 * a length of 4 gives a four-character string such as 0472, with leading zeros kept.
	 */
	private String generateCode(long seed, int length)
	{
		Random random = new Random(seed);
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < length; i++)
			sb.append(random.nextInt(10));

		return sb.toString();
	}

	/**
	 * Accepts any Number and tests it through floatValue, so the Float format fields go through
	 * the same check as the Integer sizes. A null, zero or negative value throws
	 * IllegalStateException naming the field; for example, 0.5f passes and 0 fails.
	 */
	private void validateIntValues(Number value, String name)
	{
		if (value == null || value.floatValue() <= 0)
			throw new IllegalStateException(String.format("project's %s must be set!", name));
	}

	/**
	 * Lets a subclass refuse equality with plain Projects. equals asks the other object as well,
	 * so both sides must agree.
	 */
	protected boolean canEqual(final Object other)
	{
		return other instanceof Project;
	}

	/**
	 * Compares every field, mapped or not, through the getters, so their null handling carries
	 * over: a null pixel size equals 0 via Float.compare, a null flip equals false, and a null
	 * progress equals 0. Because id is random per instance and lastModified is stamped at
	 * construction, two separately built projects differ unless those values are copied.
	 */
	@Override
	public boolean equals(final Object o)
	{
		if (o == this) return true;
		if (!(o instanceof Project)) return false;
		final Project other = (Project) o;
		if (!other.canEqual((Object) this)) return false;
		final Boolean this$archived = this.getArchived();
		final Boolean other$archived = other.getArchived();
		if (this$archived == null ? other$archived != null : !this$archived.equals(other$archived)) return false;
		// Float.compare also treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		if (Float.compare(this.getPixelSizeX(), other.getPixelSizeX()) != 0) return false;
		if (Float.compare(this.getPixelSizeY(), other.getPixelSizeY()) != 0) return false;
		final Integer this$sizeX = this.getSizeX();
		final Integer other$sizeX = other.getSizeX();
		if (this$sizeX == null ? other$sizeX != null : !this$sizeX.equals(other$sizeX)) return false;
		final Integer this$sizeY = this.getSizeY();
		final Integer other$sizeY = other.getSizeY();
		if (this$sizeY == null ? other$sizeY != null : !this$sizeY.equals(other$sizeY)) return false;
		final Float this$formatX = this.getFormatX();
		final Float other$formatX = other.getFormatX();
		if (this$formatX == null ? other$formatX != null : !this$formatX.equals(other$formatX))
			return false;
		final Float this$formatY = this.getFormatY();
		final Float other$formatY = other.getFormatY();
		if (this$formatY == null ? other$formatY != null : !this$formatY.equals(other$formatY))
			return false;
		final Float this$progress = this.getProgress();
		final Float other$progress = other.getProgress();
		if (this$progress == null ? other$progress != null : !this$progress.equals(other$progress))
			return false;
		final Integer this$selectionX = this.getSelectionX();
		final Integer other$selectionX = other.getSelectionX();
		if (this$selectionX == null ? other$selectionX != null : !this$selectionX.equals(other$selectionX))
			return false;
		final Integer this$selectionY = this.getSelectionY();
		final Integer other$selectionY = other.getSelectionY();
		if (this$selectionY == null ? other$selectionY != null : !this$selectionY.equals(other$selectionY))
			return false;
		final Boolean this$flipX = this.getFlipX();
		final Boolean other$flipX = other.getFlipX();
		if (this$flipX == null ? other$flipX != null : !this$flipX.equals(other$flipX)) return false;
		final Boolean this$flipY = this.getFlipY();
		final Boolean other$flipY = other.getFlipY();
		if (this$flipY == null ? other$flipY != null : !this$flipY.equals(other$flipY)) return false;
		final Boolean this$pdfUnlocked = this.getPdfUnlocked();
		final Boolean other$pdfUnlocked = other.getPdfUnlocked();
		if (this$pdfUnlocked == null ? other$pdfUnlocked != null : !this$pdfUnlocked.equals(other$pdfUnlocked))
			return false;
		final Integer this$boardSizeX = this.getBoardSizeX();
		final Integer other$boardSizeX = other.getBoardSizeX();
		if (this$boardSizeX == null ? other$boardSizeX != null : !this$boardSizeX.equals(other$boardSizeX))
			return false;
		final Integer this$boardSizeY = this.getBoardSizeY();
		final Integer other$boardSizeY = other.getBoardSizeY();
		if (this$boardSizeY == null ? other$boardSizeY != null : !this$boardSizeY.equals(other$boardSizeY))
			return false;
		final Integer this$projectStatus = this.getProjectStatus();
		final Integer other$projectStatus = other.getProjectStatus();
		if (this$projectStatus == null ? other$projectStatus != null : !this$projectStatus.equals(other$projectStatus))
			return false;
		final Integer this$projectMode = this.getProjectMode();
		final Integer other$projectMode = other.getProjectMode();
		if (this$projectMode == null ? other$projectMode != null : !this$projectMode.equals(other$projectMode))
			return false;
		final Boolean this$syncEnabled = this.getSyncEnabled();
		final Boolean other$syncEnabled = other.getSyncEnabled();
		if (this$syncEnabled == null ? other$syncEnabled != null : !this$syncEnabled.equals(other$syncEnabled))
			return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
		final Object this$valtanexTechnique = this.getValtanexTechnique();
		final Object other$valtanexTechnique = other.getValtanexTechnique();
		if (this$valtanexTechnique == null ? other$valtanexTechnique != null : !this$valtanexTechnique
				.equals(other$valtanexTechnique)) return false;
		final Object this$valtanex = this.getValtanex();
		final Object other$valtanex = other.getValtanex();
		if (this$valtanex == null ? other$valtanex != null : !this$valtanex.equals(other$valtanex))
			return false;
		final Object this$craftMode = this.getCraftMode();
		final Object other$craftMode = other.getCraftMode();
		if (this$craftMode == null ? other$craftMode != null : !this$craftMode.equals(other$craftMode)) return false;
		final Object this$purchaseToken = this.getPurchaseToken();
		final Object other$purchaseToken = other.getPurchaseToken();
		if (this$purchaseToken == null ? other$purchaseToken != null : !this$purchaseToken.equals(other$purchaseToken))
			return false;
		final Object this$requiredColorSetId = this.getRequiredColorSetId();
		final Object other$requiredColorSetId = other.getRequiredColorSetId();
		if (this$requiredColorSetId == null ? other$requiredColorSetId != null : !this$requiredColorSetId
				.equals(other$requiredColorSetId)) return false;
		final Object this$lastSynced = this.getLastSynced();
		final Object other$lastSynced = other.getLastSynced();
		if (this$lastSynced == null ? other$lastSynced != null : !this$lastSynced.equals(other$lastSynced))
			return false;
		final Object this$createdOn = this.getCreatedOn();
		final Object other$createdOn = other.getCreatedOn();
		if (this$createdOn == null ? other$createdOn != null : !this$createdOn.equals(other$createdOn)) return false;
		final Object this$lastModified = this.getLastModified();
		final Object other$lastModified = other.getLastModified();
		if (this$lastModified == null ? other$lastModified != null : !this$lastModified.equals(other$lastModified))
			return false;
		final Object this$syncState = this.getSyncState();
		final Object other$syncState = other.getSyncState();
		if (this$syncState == null ? other$syncState != null : !this$syncState.equals(other$syncState)) return false;
		final Object this$sampleId = this.getSampleId();
		final Object other$sampleId = other.getSampleId();
		if (this$sampleId == null ? other$sampleId != null : !this$sampleId.equals(other$sampleId)) return false;
		final Object this$sample = this.getSample();
		final Object other$sample = other.getSample();
		if (this$sample == null ? other$sample != null : !this$sample.equals(other$sample)) return false;
		final Object this$gridData = this.getGridData();
		final Object other$gridData = other.getGridData();
		if (this$gridData == null ? other$gridData != null : !this$gridData.equals(other$gridData)) return false;
		final java.lang.Object this$paletteIndices = this.getPaletteIndices();
		final java.lang.Object other$paletteIndices = other.getPaletteIndices();
		if (this$paletteIndices == null ? other$paletteIndices != null : !this$paletteIndices
				.equals(other$paletteIndices)) return false;
		// Arrays are compared element by element, and two null arrays count as equal.
		if (!java.util.Arrays.equals(this.getBitmapData(), other.getBitmapData())) return false;
		return true;
	}

	public Boolean getArchived()
	{
		return archived;
	}

	public int[] getBitmapData()
	{
		return bitmapData;
	}

	public Integer getBoardSizeX()
	{
		return boardSizeX;
	}

	public Integer getBoardSizeY()
	{
		return boardSizeY;
	}

	/**
	 * Both boxed sizes must be set, because unboxing a null throws; for example, 100 by 80 gives
	 * 8000.
	 */
	public long getCountPixels()
	{
		return sizeX * sizeY;
	}

	public CraftMode getCraftMode()
	{
		return craftMode;
	}

	public Instant getCreatedOn()
	{
		return createdOn;
	}

	public Boolean getFlipX()
	{
		// A null flag reads as false, so callers always get a non-null Boolean.
		return (flipX == null) ? false : flipX;
	}

	public Boolean getFlipY()
	{
		return (flipY == null) ? false : flipY;
	}

	/**
	 * Returns height over width of the format and returns 0 instead of dividing when a side is
	 * null or zero: formatX 20 and formatY 30 give 1.5, and a missing or zero side gives 0.0.
	 */
	public Float getFormatHeightRatio()
	{
		if (formatX == null || formatY == null || formatX.equals(0.0f) || formatY.equals(0.0f))
			return 0.0f;

		return formatY / formatX;
	}

	public Float getFormatX()
	{
		return formatX;
	}

	public Float getFormatY()
	{
		return formatY;
	}

	public GridData getGridData()
	{
		return gridData;
	}

	public Valtanex getValtanex()
	{
		return valtanex;
	}

	public ValtanexTechnique getValtanexTechnique()
	{
		return valtanexTechnique;
	}

	public UUID getId()
	{
		return id;
	}

	public Instant getLastModified()
	{
		return lastModified;
	}

	public Instant getLastSynced()
	{
		return lastSynced;
	}

	public String getName()
	{
		return name;
	}

	public List<PaletteIndex> getPaletteIndices()
	{
		return paletteIndices;
	}

	/**
	 * Requires a non-null list; the empty list from the constructor gives 0.
	 */
	public int getPaletteSize()
	{
		return paletteIndices.size();
	}

	public Boolean getPdfUnlocked()
	{
		return pdfUnlocked;
	}

	/**
	 * The interface asks for a primitive float, so a missing size becomes 0.0 instead of failing
	 * on unboxing null.
	 */
	@Override
	public float getPixelSizeX()
	{
		return (pixelSizeX != null) ? pixelSizeX : 0.0f;
	}

	@Override
	public float getPixelSizeY()
	{
		return (pixelSizeY != null) ? pixelSizeY : 0.0f;
	}

	public Float getProgress()
	{
		return (progress == null) ? 0f : progress;
	}

	/**
	 * Returns the same id as getId, under the descriptor interface's method name.
	 */
	@Override
	public UUID getProjectId()
	{
		return id;
	}

	public Integer getProjectMode()
	{
		return projectMode;
	}

	public Integer getProjectStatus()
	{
		return projectStatus;
	}

	public String getPurchaseToken()
	{
		return purchaseToken;
	}

	@Override
	public String getRequiredColorSetId()
	{
		return requiredColorSetId;
	}

	public Sample getSample()
	{
		return sample;
	}

	public UUID getSampleId()
	{
		return sampleId;
	}

	/**
	 * Divides 10 by pixelSizeX and truncates: 2.5 gives 4, and 3.0 gives 3.33, truncated to 3. It
	 * reads the field directly, so a null pixelSizeX throws on unboxing, while 0 gives Infinity,
	 * which the int cast turns into Integer.MAX_VALUE.
	 */
	public Integer getSampleX()
	{
		return (int) (10f / pixelSizeX);
	}

	/**
	 * Y counterpart of getSampleX, with the same null and zero behaviour.
	 */
	public Integer getSampleY()
	{
		return (int) (10f / pixelSizeY);
	}

	public Integer getSelectionX()
	{
		return selectionX;
	}

	public Integer getSelectionY()
	{
		return selectionY;
	}

	@Override
	public Integer getSizeX()
	{
		return sizeX;
	}

	@Override
	public Integer getSizeY()
	{
		return sizeY;
	}

	public Boolean getSyncEnabled()
	{
		return syncEnabled;
	}

	public SyncState getSyncState()
	{
		return syncState;
	}

	public boolean hasGridData()
	{
		return (gridData != null);
	}

	/**
	 * Because of trim, a name made only of whitespace counts as no name.
	 */
	public boolean hasName()
	{
		return (name != null && !name.trim().isEmpty());
	}

	/**
	 * Goes through getProgress, so a null progress is treated as 0 and gives false; only values
	 * above 0 give true.
	 */
	public boolean hasProgress()
	{
		return (Float.compare(getProgress(), 0) > 0);
	}

	public boolean hasPurchaseToken()
	{
		return (purchaseToken != null && !purchaseToken.isEmpty());
	}

	public boolean hasSyncState()
	{
		return syncState != null;
	}

	/**
	 * Mixes the same fields as equals through the same getters, using multiplier 59 and 43 for
	 * null, so equal projects hash alike. Changing any field, including the in-memory ones,
	 * changes the hash.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Boolean $archived = this.getArchived();
		result = result * PRIME + ($archived == null ? 43 : $archived.hashCode());
		result = result * PRIME + Float.floatToIntBits(this.getPixelSizeX());
		result = result * PRIME + Float.floatToIntBits(this.getPixelSizeY());
		final Integer $sizeX = this.getSizeX();
		result = result * PRIME + ($sizeX == null ? 43 : $sizeX.hashCode());
		final Integer $sizeY = this.getSizeY();
		result = result * PRIME + ($sizeY == null ? 43 : $sizeY.hashCode());
		final Float $formatX = this.getFormatX();
		result = result * PRIME + ($formatX == null ? 43 : $formatX.hashCode());
		final Float $formatY = this.getFormatY();
		result = result * PRIME + ($formatY == null ? 43 : $formatY.hashCode());
		final Float $progress = this.getProgress();
		result = result * PRIME + ($progress == null ? 43 : $progress.hashCode());
		final Integer $selectionX = this.getSelectionX();
		result = result * PRIME + ($selectionX == null ? 43 : $selectionX.hashCode());
		final Integer $selectionY = this.getSelectionY();
		result = result * PRIME + ($selectionY == null ? 43 : $selectionY.hashCode());
		final Boolean $flipX = this.getFlipX();
		result = result * PRIME + ($flipX == null ? 43 : $flipX.hashCode());
		final Boolean $flipY = this.getFlipY();
		result = result * PRIME + ($flipY == null ? 43 : $flipY.hashCode());
		final Boolean $pdfUnlocked = this.getPdfUnlocked();
		result = result * PRIME + ($pdfUnlocked == null ? 43 : $pdfUnlocked.hashCode());
		final Integer $boardSizeX = this.getBoardSizeX();
		result = result * PRIME + ($boardSizeX == null ? 43 : $boardSizeX.hashCode());
		final Integer $boardSizeY = this.getBoardSizeY();
		result = result * PRIME + ($boardSizeY == null ? 43 : $boardSizeY.hashCode());
		final Integer $projectStatus = this.getProjectStatus();
		result = result * PRIME + ($projectStatus == null ? 43 : $projectStatus.hashCode());
		final Integer $projectMode = this.getProjectMode();
		result = result * PRIME + ($projectMode == null ? 43 : $projectMode.hashCode());
		final Boolean $syncEnabled = this.getSyncEnabled();
		result = result * PRIME + ($syncEnabled == null ? 43 : $syncEnabled.hashCode());
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $valtanexTechnique = this.getValtanexTechnique();
		result = result * PRIME + ($valtanexTechnique == null ? 43 : $valtanexTechnique.hashCode());
		final Object $valtanex = this.getValtanex();
		result = result * PRIME + ($valtanex == null ? 43 : $valtanex.hashCode());
		final Object $craftMode = this.getCraftMode();
		result = result * PRIME + ($craftMode == null ? 43 : $craftMode.hashCode());
		final Object $purchaseToken = this.getPurchaseToken();
		result = result * PRIME + ($purchaseToken == null ? 43 : $purchaseToken.hashCode());
		final Object $requiredColorSetId = this.getRequiredColorSetId();
		result = result * PRIME + ($requiredColorSetId == null ? 43 : $requiredColorSetId.hashCode());
		final Object $lastSynced = this.getLastSynced();
		result = result * PRIME + ($lastSynced == null ? 43 : $lastSynced.hashCode());
		final Object $createdOn = this.getCreatedOn();
		result = result * PRIME + ($createdOn == null ? 43 : $createdOn.hashCode());
		final Object $lastModified = this.getLastModified();
		result = result * PRIME + ($lastModified == null ? 43 : $lastModified.hashCode());
		final Object $syncState = this.getSyncState();
		result = result * PRIME + ($syncState == null ? 43 : $syncState.hashCode());
		final Object $sampleId = this.getSampleId();
		result = result * PRIME + ($sampleId == null ? 43 : $sampleId.hashCode());
		final Object $sample = this.getSample();
		result = result * PRIME + ($sample == null ? 43 : $sample.hashCode());
		final Object $gridData = this.getGridData();
		result = result * PRIME + ($gridData == null ? 43 : $gridData.hashCode());
		final java.lang.Object $paletteIndices = this.getPaletteIndices();
		result = result * PRIME + ($paletteIndices == null ? 43 : $paletteIndices.hashCode());
		result = result * PRIME + java.util.Arrays.hashCode(this.getBitmapData());
		return result;
	}

	/**
	 * Any non-null token counts, even an empty one, whereas hasPurchaseToken also requires at
	 * least one character.
	 */
	public boolean isBackupUnlocked()
	{
		return purchaseToken != null;
	}

	public boolean isSynced()
	{
		return lastSynced != null;
	}

	/**
	 * True when the project was never synced or when the last change is later than the last sync.
	 * With lastSynced at 10:00 and lastModified at 10:05 it returns true; equal instants return
	 * false, because isBefore is strict.
	 */
	public boolean needsSync()
	{
		return (lastSynced == null || lastSynced.isBefore(lastModified));
	}

	/**
	 * id starts non-null, so this throws only after id has been set to null. The code is four
	 * decimal digits seeded from the current millisecond, so two calls in the same millisecond
	 * return the same code.
	 */
	public String requestConfirmCode()
	{
		if (id == null)
			throw new RuntimeException("cannot call requestConfirmCode() on unsaved project!");

		return generateCode(System.currentTimeMillis(), 4);
	}

	public void setArchived(Boolean archived)
	{
		this.archived = archived;
	}

	public void setBitmapData(int[] bitmapData)
	{
		this.bitmapData = bitmapData;
	}

	public void setBoardSizeX(Integer boardSizeX)
	{
		this.boardSizeX = boardSizeX;
	}

	public void setBoardSizeY(Integer boardSizeY)
	{
		this.boardSizeY = boardSizeY;
	}

	public void setCraftMode(CraftMode craftMode)
	{
		this.craftMode = craftMode;
	}

	public void setCreatedOn(Instant createdOn)
	{
		this.createdOn = createdOn;
	}

	public void setFlipX(Boolean flipX)
	{
		this.flipX = flipX;
	}

	public void setFlipY(Boolean flipY)
	{
		this.flipY = flipY;
	}

	public void setFormatX(Float formatX)
	{
		this.formatX = formatX;
	}

	public void setFormatY(Float formatY)
	{
		this.formatY = formatY;
	}

	/**
	 * Unlike the other setters, it returns this so that calls can be chained.
	 */
	public Project setGridData(GridData gridData)
	{
		this.gridData = gridData;
		return this;
	}

	public void setValtanex(Valtanex valtanex)
	{
		this.valtanex = valtanex;
	}

	public void setValtanexTechnique(ValtanexTechnique valtanexTechnique)
	{
		this.valtanexTechnique = valtanexTechnique;
	}

	public void setId(UUID id)
	{
		this.id = id;
	}

	public void setLastModified(Instant lastModified)
	{
		this.lastModified = lastModified;
	}

	public void setLastSynced(Instant lastSynced)
	{
		this.lastSynced = lastSynced;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPaletteIndices(List<PaletteIndex> paletteIndices)
	{
		this.paletteIndices = paletteIndices;
	}

	public void setPdfUnlocked(Boolean pdfUnlocked)
	{
		this.pdfUnlocked = pdfUnlocked;
	}

	public void setPixelSizeX(Float pixelSizeX)
	{
		this.pixelSizeX = pixelSizeX;
	}

	public void setPixelSizeY(Float pixelSizeY)
	{
		this.pixelSizeY = pixelSizeY;
	}

	public void setProgress(Float progress)
	{
		this.progress = progress;
	}

	public void setProjectMode(Integer projectMode)
	{
		this.projectMode = projectMode;
	}

	public void setProjectStatus(Integer projectStatus)
	{
		this.projectStatus = projectStatus;
	}

	public void setPurchaseToken(String purchaseToken)
	{
		this.purchaseToken = purchaseToken;

	}

	public void setRequiredColorSetId(String requiredColorSetId)
	{
		this.requiredColorSetId = requiredColorSetId;
	}

	/**
	 * Stores the sample and then copies its pixel sizes into this project. A null sample is
	 * stored, but pixelSizeX and pixelSizeY stay as they were.
	 */
	public void setSample(Sample sample)
	{
		this.sample = sample;
		this.updateSample();
	}

	public void setSampleId(UUID sampleId)
	{
		this.sampleId = sampleId;
	}

	public void setSelectionX(Integer selectionX)
	{
		this.selectionX = selectionX;
	}

	public void setSelectionY(Integer selectionY)
	{
		this.selectionY = selectionY;
	}

	public void setSizeX(Integer sizeX)
	{
		this.sizeX = sizeX;
	}

	public void setSizeY(Integer sizeY)
	{
		this.sizeY = sizeY;
	}

	public void setSyncEnabled(Boolean syncEnabled)
	{
		this.syncEnabled = syncEnabled;
	}

	public void setSyncState(SyncState syncState)
	{
		this.syncState = syncState;
	}

	/**
	 * Lists every field, spells out the bitmap with Arrays.toString and calls toString on sample
	 * and gridData, so the output grows with the bitmap's length.
	 */
	@Override
	public String toString()
	{
		return "Project(" + "id=" + this.getId() + ", archived=" + this.getArchived() + ", name=" + this.getName()
				+ ", pixelSizeX=" + this.getPixelSizeX() + ", pixelSizeY=" + this.getPixelSizeY() + ", sizeX="
				+ this.getSizeX() + ", sizeY=" + this.getSizeY() + ", formatX=" + this.getFormatX() + ", formatY="
				+ this.getFormatY() + ", progress=" + this.getProgress() + ", selectionX=" + this.getSelectionX()
				+ ", selectionY=" + this.getSelectionY() + ", flipX=" + this.getFlipX() + ", flipY=" + this.getFlipY()
				+ ", valtanexTechnique=" + this.getValtanexTechnique() + ", valtanex=" + this.getValtanex()
				+ ", craftMode=" + this.getCraftMode() + ", pdfUnlocked=" + this.getPdfUnlocked() + ", purchaseToken="
				+ this.getPurchaseToken() + ", requiredColorSetId=" + this.getRequiredColorSetId() + ", boardSizeX="
				+ this.getBoardSizeX() + ", boardSizeY=" + this.getBoardSizeY() + ", projectStatus="
				+ this.getProjectStatus() + ", projectMode=" + this.getProjectMode() + ", lastSynced="
				+ this.getLastSynced() + ", createdOn=" + this.getCreatedOn() + ", lastModified="
				+ this.getLastModified() + ", syncState=" + this.getSyncState() + ", syncEnabled="
				+ this.getSyncEnabled() + ", sampleId=" + this.getSampleId() + ", sample=" + this.getSample()
				+ ", gridData=" + this.getGridData() + ", paletteIndices=" + this.getPaletteIndices() + ", bitmapData="
				+ java.util.Arrays.toString(this.getBitmapData()) + ")";
	}

	/**
	 * Does nothing when no sample is attached, which leaves the pixel sizes unchanged.
	 */
	public void updateSample()
	{
		if (sample == null)
			return;

		this.updateSample(sample);
	}

	/**
	 * Checks sizeX, sizeY, formatX and formatY in that order, so the exception names the first one
	 * that is unset or not positive.
	 */
	public void validateSizeAndFormat()
	{
		validateIntValues(sizeX, "sizeX");
		validateIntValues(sizeY, "sizeY");
		validateIntValues(formatX, "formatX");
		validateIntValues(formatY, "formatY");
	}
	
	/**
	 * Overwrites both pixel sizes with the given sample's values without storing that sample as
	 * this.sample. The argument must be non-null, because it is dereferenced directly.
	 */
	public void updateSample(Sample sample)
	{
		pixelSizeX = sample.getPixelSizeX();
		pixelSizeY = sample.getPixelSizeY();
	}
}
