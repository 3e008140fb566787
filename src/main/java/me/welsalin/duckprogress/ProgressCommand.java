/*
 * Serves two commands with one executor. voteera passes an online player's vote to the shared
 * ProgressManager. era lets holders of duckprogress.admin view the era and vote count, or force a
 * new era, which resets votes, saves it to config and resizes the world border.
 */
package me.welsalin.duckprogress;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ProgressCommand implements CommandExecutor {
    private final DuckProgress plugin;

    public ProgressCommand(DuckProgress plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // 1. Lệnh dành cho người chơi bỏ phiếu
        if (command.getName().equalsIgnoreCase("voteera")) {
            // Console and other non-player senders get a notice instead, and true is still
            // returned so no usage text is shown.
            if (sender instanceof Player player) {
                plugin.getProgressManager().handleVote(player);
                return true;
            }
            sender.sendMessage("Lệnh bỏ phiếu nâng cấp chỉ áp dụng cho người chơi trực tuyến.");
            return true;
        }

        // 2. Lệnh quản trị tối cao dành cho Admin can thiệp dòng thời gian
        if (command.getName().equalsIgnoreCase("era")) {
            if (!sender.hasPermission("duckprogress.admin")) {
                sender.sendMessage(ChatColor.RED + "Bạn không đủ thẩm quyền tối cao can thiệp dòng thời gian!");
                return true;
            }

            // Shows the same threshold handleVote uses, 75% of online players rounded up; with 10
            // online, ceil(7.5) gives 8. The min-players-to-vote rule is not reflected here.
            if (args.length == 0 || args[0].equalsIgnoreCase("status")) {
                int onlinePlayers = sender.getServer().getOnlinePlayers().size();
                int votesNeeded = (int) Math.ceil(onlinePlayers * 0.75);

                sender.sendMessage(ChatColor.GOLD + "=== THÔNG TIN TIẾN ĐỘ THỜI KỲ ===");
                sender.sendMessage(ChatColor.YELLOW + "Kỷ nguyên hiện tại: " + ChatColor.GREEN + ChatColor.BOLD + DuckProgress.currentEra.name());
                sender.sendMessage(ChatColor.YELLOW + "Số phiếu biểu quyết: " + ChatColor.AQUA + plugin.getProgressManager().getCurrentVotes() + "/" + votesNeeded);
                return true;
            }

            // A set without an era name skips this branch and reaches return false, as does any
            // other first argument.
            if (args[0].equalsIgnoreCase("set") && args.length > 1) {
                try {
                    DuckProgress.Era targetEra = DuckProgress.Era.valueOf(args[1].toUpperCase());
                    DuckProgress.currentEra = targetEra;
                    // Votes cast toward the old era are dropped before the new era is saved and
                    // the border resized; valueOf has already succeeded here, so a bad name
                    // changes nothing.
                    plugin.getProgressManager().clearVotes(); // Xóa sạch phiếu bầu cũ

                    // LƯU KỶ NGUYÊN VÀO FILE CONFIG NGAY LẬP TỨC
                    plugin.saveCurrentEra();

                    plugin.getProgressManager().applyWorldBorder(); // Cập nhật lại biên giới ngay lập tức

                    sender.sendMessage(ChatColor.GREEN + "Cưỡng chế chuyển dịch thành công kỷ nguyên toàn cục: " + ChatColor.YELLOW + targetEra.name());
                } catch (IllegalArgumentException e) {
                    sender.sendMessage(ChatColor.RED + "Tên kỷ nguyên không hợp lệ! Hãy chọn: IRON_AGE, ENCHANT_AGE, NETHERITE_AGE, hoặc END_AGE");
                }
                return true;
            }
        }
        // False lets the server print the command's usage message.
        return false;
    }
}
