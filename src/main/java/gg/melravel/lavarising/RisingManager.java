package gg.melravel.lavarising;

import com.sk89q.worldedit.function.pattern.Pattern;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.block.BlockType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.bossbar.BossBar;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.scheduler.BukkitRunnable;

import to.lodestone.bookshelfapi.api.util.EnumUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;
import to.lodestone.lavaapi.api.TimerType;

/**
 * A manager class that displays a boss bar with the time left until the next rise,
 * and handles the rise itself
 */
public class RisingManager extends BukkitRunnable implements Listener {
	
	private final LavaPlugin plugin;
	private final BossBar bossBar;
	private int ticks = 0;
	
	public RisingManager(LavaPlugin plugin) {
		this.plugin = plugin;
		this.bossBar = BossBar.bossBar(MiniMessageUtil.deserialize("<red><bold>Lava Rising"), 1, BossBar.Color.RED, BossBar.Overlay.PROGRESS);
		// The task starts one tick after creation and repeats every tick.
		this.runTaskTimer(plugin, 1, 1);
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void on(BlockPhysicsEvent event) {
		// When gravity is off, every physics update is cancelled, not only those of falling
		// blocks.
		if (!this.plugin.config().getBoolean("should_gravity_fall")) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void on(EntitySpawnEvent event) {
		// Stops falling-block entities that would still spawn despite the physics cancel above.
		if (!this.plugin.config().getBoolean("should_gravity_fall") && event.getEntity() instanceof FallingBlock) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void on(BlockFromToEvent event) {
		// The flow is blocked if either the source or the target block is lava.
		if (event.getBlock().getType() == Material.LAVA || event.getToBlock().getType() == Material.LAVA) {
			if (!this.plugin.config().getBoolean("should_flow")) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void on(BlockFormEvent event) {
		if (event.getBlock().getType() == Material.LAVA) {
			if (!this.plugin.config().getBoolean("should_flow")) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void on(PlayerBucketFillEvent event) {
		if (event.getBlockClicked().getType() == Material.LAVA) {
			if (!this.plugin.config().getBoolean("can_fill_bucket")) {
				event.setCancelled(true);
			}
		}
	}
	
	@Override
	public void run() {
		// ticking
		if (this.plugin.config().getBoolean("enabled")) {
			// increment the ticks
			this.ticks++;
			// if on an interval, step the rising
			if (this.ticks % this.plugin.config().getInt("rising_interval", 1) == 0) {
				this.step();
				this.ticks = 0;
			}
		}
		this.ticks = Math.min(this.ticks, this.plugin.config().getInt("rising_interval") * 20);
		
		// parse timer type
		TimerType timerType = (TimerType) EnumUtil.fetchEnum(TimerType.class, this.plugin.config().getString("timer"), TimerType.NONE);
		
		// hide boss bar from all online players
		if (timerType == TimerType.NONE) {
			// This runs every tick, so players who join while the timer is off never see the bar.
			this.plugin.getServer().getOnlinePlayers().forEach(p -> p.hideBossBar(this.bossBar));
		} else {
			switch (timerType) {
				case ACTION_BAR -> this.plugin.getServer().getOnlinePlayers().forEach(p -> {
					// update the action bar
					p.hideBossBar(this.bossBar);
					// Remaining ticks are divided by 20 before being turned into milliseconds.
					// With an interval of 1200 and 200 ticks elapsed, that gives 50 * 1000 =
					// 50,000 ms.
					String configurableText = Objects.requireNonNull(this.plugin.config()
						.getString("text", "<red>Lava Rising in {time}"))
						.replaceAll("\\{time}", StringUtil.getTimeString((this.plugin.config().getInt("rising_interval") - this.ticks) / 20 * 1000L))
						.replaceAll("\\{y}", String.valueOf(this.plugin.config().getInt("origin.y")));
					p.sendActionBar(MiniMessageUtil.deserialize(configurableText));
				});
				case BOSSBAR -> {
					// update the boss bar
					String configurableText = Objects.requireNonNull(this.plugin.config()
						.getString("text", "<red><bold>Lava Rising in {time}"))
						.replaceAll("\\{time}", StringUtil.getTimeString((this.plugin.config().getInt("rising_interval") - this.ticks) / 20 * 1000L))
						.replaceAll("\\{y}", String.valueOf(this.plugin.config().getInt("origin.y")));
					this.bossBar.name(MiniMessageUtil.deserialize(configurableText));
					// The bar fills as ticks approach the interval. For example, 600 of 1200 gives
					// 0.5.
					this.bossBar.progress((float) this.ticks / this.plugin.config().getInt("rising_interval"));
					this.plugin.getServer().getOnlinePlayers().forEach(p -> p.showBossBar(this.bossBar));
				}
			}
		}
	}
	
	/**
	 * Give the rising one "step"
	 */
	public void step() {
		// get the world to rise in
		String worldName = this.plugin.config().getString("origin.world");
		if (worldName == null) {
			return;
		}
		World world = this.plugin.getServer().getWorld(worldName);
		if (world == null) {
			return;
		}
		// do not execute if the next level is past the height limit
		if (world.getMaxHeight() <= this.plugin.config().getInt("origin.y") + 1) {
			return;
		}
		// set the position in the world at this next level
		int x = this.plugin.config().getInt("origin.x");
		int z = this.plugin.config().getInt("origin.z");
		// The level is raised and saved before any block is placed. A step whose placement fails
		// still advances the stored level, and progress survives a restart.
		int y = this.plugin.config().getInt("origin.y") + 1;
		this.plugin.config().set("origin.y", y);
		this.plugin.config().save();
		// The radius is clamped to between 1 and 1000. A value of 0 or below becomes 1, and 5000
		// becomes 1000.
		int radius = Math.max(Math.min(this.plugin.config().getInt("radius"), 1000), 1);
		// use FAWE if it is installed
		if (this.plugin.isFAWEInstalled()) {
			// WorldEdit types are looked up by name here. Any failure is only printed, and by then
			// the new level is already saved.
			try {
				// First Class & Method Definitions
				Class<?> weClass = Class.forName("com.sk89q.worldedit.WorldEdit");
				Class<?> bukkitAdapterClass = Class.forName("com.sk89q.worldedit.bukkit.BukkitAdapter");
				Class<?> editSessionClass = Class.forName("com.sk89q.worldedit.EditSession");
				Class<?> cylinderRegionClass = Class.forName("com.sk89q.worldedit.regions.CylinderRegion");
				Class<?> blockVector3Class = Class.forName("com.sk89q.worldedit.math.BlockVector3");
				Class<?> vector2Class = Class.forName("com.sk89q.worldedit.math.Vector2");
				Class<?> blockTypesClass = Class.forName("com.sk89q.worldedit.world.block.BlockTypes");
				Class<?> blockTypeClass = Class.forName("com.sk89q.worldedit.world.block.BlockType");
				Class<?> maskClass = Class.forName("com.sk89q.worldedit.function.mask.Mask");
				Class<?> blockTypeMaskClass = Class.forName("com.sk89q.worldedit.function.mask.BlockTypeMask");
				Class<?> extentClass = Class.forName("com.sk89q.worldedit.extent.Extent");
				
				// Initialise the edit session: First instance, then adapt world
				Method getInstanceMethod = weClass.getMethod("getInstance");
				Object weInstance = getInstanceMethod.invoke(null);
				Method adaptMethod = bukkitAdapterClass.getMethod("adapt", Class.forName("org.bukkit.World"));
				Object lodeWorld = adaptMethod.invoke(null, this.plugin.getServer().getWorld(worldName));
				Method newEditSessionMethod = weClass.getMethod("newEditSession", Class.forName("com.sk89q.worldedit.world.World"));
				Object editSession = newEditSessionMethod.invoke(weInstance, lodeWorld);
				
				// Define a cylinder region (circle)
				Method atMethod = blockVector3Class.getMethod("at", int.class, int.class, int.class);
				Object center = atMethod.invoke(null, x, y, z);
				Method at2dVectorMethod = vector2Class.getMethod("at", double.class, double.class);
				Object radii = at2dVectorMethod.invoke(null, radius, radius);
				Constructor<?> cylinderRegionConstructor =
					cylinderRegionClass.getConstructor(blockVector3Class, vector2Class, int.class, int.class);
				// The minimum and maximum y are both y, so the cylinder is a single block tall.
				Object cylinderRegion = cylinderRegionConstructor.newInstance(center, radii, y, y);
				
				// Mask the session to air blocks when the layer should not be replaced
				if (!this.plugin.config().getBoolean("should_replace_layer")) {
					Constructor<?> blockTypeMaskConstructor =
						blockTypeMaskClass.getConstructor(extentClass, BlockType[].class);
					Field fieldAIR = blockTypesClass.getField("AIR");
					Object fieldAIRValue = fieldAIR.get(null);
					Object blockTypeMask = blockTypeMaskConstructor.newInstance(editSession, new BlockType[] {(BlockType) fieldAIRValue});
					Method setMaskMethod = editSessionClass.getMethod("setMask", maskClass);
					setMaskMethod.invoke(editSession, blockTypeMask);
				}
				
				// Set the region to lava
				Field fieldLAVA = blockTypesClass.getField("LAVA");
				Object fieldLAVAValue = fieldLAVA.get(null);
				Method getDefaultStateMethod = blockTypeClass.getMethod("getDefaultState");
				Object lavaBlockState = getDefaultStateMethod.invoke(fieldLAVAValue);
				Method setBlocksMethod = editSessionClass.getMethod("setBlocks", Region.class, Pattern.class);
				setBlocksMethod.invoke(editSession, cylinderRegion, lavaBlockState);
				
				// Flush the session (execute the edit)
				Method flushQueueMethod = editSessionClass.getMethod("flushQueue");
				flushQueueMethod.invoke(editSession);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// otherwise set the blocks through Bukkit
		} else {
			this.setLavaCircle(world, x, y, z, radius);
		}
		// punish the player if the config allows
		if (this.plugin.config().getBoolean("should_punish")) {
			this.plugin.getServer().getOnlinePlayers().forEach(p -> {
				// Only players in this world below the new level are affected. BlockFace.values()
				// includes SELF, so the player's own block is filled as well as every neighbour.
				if (world.equals(p.getLocation().getWorld()) && p.getLocation().getY() < y) {
					for (BlockFace value : BlockFace.values()) {
						p.getLocation().getBlock().getRelative(value).setType(Material.LAVA);
					}
				}
			});
		}
	}
	
	/**
	 * Set a region to lava, in the form of a circle at the given y level
	 *
	 * @param world world to set
	 * @param centerX center x of the circle
	 * @param centerY y of the circle (constant)
	 * @param centerZ center z of the circle
	 * @param radius radius of the circle
	 */
	public void setLavaCircle(World world, int centerX, int centerY, int centerZ, int radius) {
		List<Block> blocksToSet = new ArrayList<>();
		// Gather all the blocks within the circle
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				// Check if the point (x, z) is within the circle's radius
				if (x * x + z * z <= radius * radius) {
					Block block = world.getBlockAt(centerX + x, centerY, centerZ + z);
					blocksToSet.add(block);
				}
			}
		}
		// Set blocks in chunks over multiple ticks
		int chunkSize = this.plugin.config().getInt("processing_power", 2500); // Number of blocks per chunk
		int totalBlocks = blocksToSet.size();
		int ticksBetweenChunks = 1; // Number of ticks between processing each chunk
		
		// Batch n is scheduled n ticks from now. With the default 2500 per batch and radius 100
		// (31,417 blocks), that is 13 batches run at delays 0 to 12 ticks.
		for (int i = 0; i < totalBlocks; i += chunkSize) {
			int end = Math.min(i + chunkSize, totalBlocks);
			// Each batch is a view into blocksToSet, which is not changed after the gathering
			// loop, so the scheduled tasks see the full list.
			List<Block> chunk = blocksToSet.subList(i, end);
			
			// Schedule the task to run after a certain number of ticks
			Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
				for (Block block : chunk) {
					// Unless should_replace_layer is set, lava goes only into empty or non-collidable
					// blocks, leaving solid blocks in the layer as they are.
					if (this.plugin.config().getBoolean("should_replace_layer") || block.getType().isEmpty() || !block.getType().isCollidable()) {
						block.setType(Material.LAVA);
					}
				}
			}, (i / chunkSize) * ticksBetweenChunks);
		}
	}
	
}
