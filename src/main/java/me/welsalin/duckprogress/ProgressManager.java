/*
 * Counts in-memory votes to move the world to the next era and maps each era to a world-border
 * size. A vote passes when at least 75% of online players have voted, which steps currentEra
 * forward once, clears the votes, saves the era through the plugin and resizes the border. Admin
 * commands read the count, clear it and reapply the border directly.
 */
package me.welsalin.duckprogress;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;

public class ProgressManager {
    private final DuckProgress plugin;
    /**
     * UUIDs of players who voted; a player who logs off still counts, and the set is not written
     * anywhere, so it starts empty on each enable.
     */
    private final Set<UUID> votedPlayers = new HashSet<>();

    /**
     * Schedules applyWorldBorder 20 ticks after construction, bringing the border in line with the
     * era onEnable loaded from config.
     */
    public ProgressManager(DuckProgress plugin) {
        this.plugin = plugin;

        // Tự động đồng bộ lại Biên giới theo Kỷ nguyên hiện tại mỗi khi khởi động server
        Bukkit.getScheduler().runTaskLater(plugin, this::applyWorldBorder, 20L);
    }

    /**
     * Checks run in order: final era, minimum online count, then a repeat vote; only a vote
     * passing all three is recorded and broadcast.
     */
    public void handleVote(Player player) {
        if (DuckProgress.currentEra == DuckProgress.Era.END_AGE) {
            player.sendMessage(ChatColor.RED + "Thế giới đã đạt đến Kỷ nguyên Cuối Cùng, không thể bỏ phiếu thêm!");
            return;
        }

        int minPlayers = plugin.getConfig().getInt("min-players-to-vote", 10);
        int onlinePlayers = Bukkit.getOnlinePlayers().size();

        // The minimum comes from min-players-to-vote in config, defaulting to 10.
        if (onlinePlayers < minPlayers) {
            player.sendMessage(ChatColor.RED + "Hệ thống yêu cầu tối thiểu phải có " + ChatColor.YELLOW + minPlayers + ChatColor.RED + " người chơi online để thực hiện bỏ phiếu! (Hiện tại: " + onlinePlayers + ")");
            return;
        }

        if (votedPlayers.contains(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "Bạn đã bỏ phiếu nâng cấp kỷ nguyên rồi!");
            return;
        }

        votedPlayers.add(player.getUniqueId());

        // The threshold uses the online count at this vote, so it moves as players join or leave:
        // 12 online needs ceil(9.0) = 9 votes, 13 online needs ceil(9.75) = 10.
        int requiredVotes = (int) Math.ceil(onlinePlayers * 0.75);
        int currentVotes = votedPlayers.size();

        Bukkit.broadcastMessage(ChatColor.GREEN + "[DuckProgress] Người chơi " + player.getName() + " đã bỏ phiếu lên đời! (" + ChatColor.AQUA + currentVotes + ChatColor.GREEN + "/" + ChatColor.DARK_AQUA + requiredVotes + ")");

        if (currentVotes >= requiredVotes) {
            advanceEra();
        }
    }

    /**
     * Advances one era per call and clears votes first so none carry over; at END_AGE no branch
     * matches, so the era stays but is still saved and the border reapplied.
     */
    public void advanceEra() {
        votedPlayers.clear();

        if (DuckProgress.currentEra == DuckProgress.Era.IRON_AGE) {
            DuckProgress.currentEra = DuckProgress.Era.ENCHANT_AGE;
            broadcastNewEra("KỶ NGUYÊN PHÙ PHÉP (ENCHANT AGE)", "Mở khóa đồ Kim Cương. Bàn phù phép và Đe hoạt động ở cấp độ II. Biên giới được nới rộng lên bán kính 3000 block!");
        } else if (DuckProgress.currentEra == DuckProgress.Era.ENCHANT_AGE) {
            DuckProgress.currentEra = DuckProgress.Era.NETHERITE_AGE;
            broadcastNewEra("KỶ NGUYÊN ĐỊA NGỤC (NETHERITE AGE)", "Chính thức mở Cổng Địa Ngục và chế tạo trang bị Netherite! Toàn bộ bùa chú gốc được trả về cấp độ tối đa.");
        } else if (DuckProgress.currentEra == DuckProgress.Era.NETHERITE_AGE) {
            DuckProgress.currentEra = DuckProgress.Era.END_AGE;
            broadcastNewEra("KỶ NGUYÊN CUỐI CÙNG (END AGE)", "Mở khóa Cổng End để săn tìm Elytra và hộp Shulker! Biên giới thế giới được giải phóng hoàn toàn.");
        }

        // LƯU TRẠNG THÁI KHI NÂNG CẤP TỰ ĐỘNG
        plugin.saveCurrentEra();
        applyWorldBorder();
    }

    private void broadcastNewEra(String eraName, String effects) {
        Bukkit.broadcastMessage(ChatColor.GOLD + "=============================================");
        Bukkit.broadcastMessage(ChatColor.YELLOW + " 🎉 THẾ GIỚI ĐÃ TIẾN HÓA LÊN KỶ NGUYÊN MỚI! 🎉");
        Bukkit.broadcastMessage(ChatColor.GREEN + " Kỷ nguyên mới: " + ChatColor.AQUA + ChatColor.BOLD + eraName);
        Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + effects);
        Bukkit.broadcastMessage(ChatColor.GOLD + "=============================================");

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
        }
    }

    /**
     * Does nothing when no worlds are loaded; otherwise only the first world in the list gets the
     * border.
     */
    public void applyWorldBorder() {
        if (Bukkit.getWorlds().isEmpty()) return;
        World mainWorld = Bukkit.getWorlds().get(0); // Thường là thế giới chính (Overworld)
        if (mainWorld == null) return;

        WorldBorder border = mainWorld.getWorldBorder();
        double targetSize;

        // Sizes are side lengths, so 6000 for ENCHANT_AGE is a radius of 3000 blocks; IRON_AGE
        // falls to the default 2000.
        switch (DuckProgress.currentEra) {
            case ENCHANT_AGE: targetSize = 6000.0; break;
            case NETHERITE_AGE: targetSize = 10000.0; break;
            case END_AGE: targetSize = 60000000.0; break;
            default: targetSize = 2000.0; break;
        }

        // The border grows or shrinks gradually over 300 seconds rather than jumping.
        border.setSize(targetSize, 300);
    }

    public int getCurrentVotes() { return votedPlayers.size(); }
    public void clearVotes() { votedPlayers.clear(); }
}
