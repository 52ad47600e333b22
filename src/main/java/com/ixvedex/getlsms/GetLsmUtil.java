/*
 * Builds a sequence id: under a process-wide lock it opens a JDBC connection, counts LSHTABLE rows
 * for the given type and prefix, records one more row, then appends the next number, formatted
 * with the caller's pattern, to the prefix. Each call both reads and writes the table, so the
 * count for a pair grows by one per call.
 */
package com.ixvedex.getlsms;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.concurrent.locks.ReentrantLock;

public class GetLsmUtil {
	// 同一进程内取号时加锁，同时调用的不会数到同样的行数
	private static final ReentrantLock LOCK = new ReentrantLock();

	/*
	 * 参数说明：
	 * 	type:	 	类型
	 * 	oldId： 	前缀，流水号拼接在其后
	 * 	col： 		尾数格式，如 "0000" 表示尾数为四位，不足左边补0
	 */
	public String getLsm(String type, String oldId, String col) {
		String lsh = "";
		Connection conn = null;
		LOCK.lock();
		try {
			// 定义驱动器的类名
			String JdbcDriverClass = "oracle.jdbc.driver.OracleDriver";
			// 连接字符串
			String strUrl = System.getProperty("lsm.url", "jdbc:oracle:thin:@203.0.113.10:1521:jktc");
			// 数据库用户名
			String strUserName = System.getProperty("lsm.user", "db_user");
			// 数据库密码
			String strPassword = System.getProperty("lsm.password", "<DB_PASSWORD>");
			
			// 装载驱动
			Class.forName(JdbcDriverClass);
			// 建立连接
			conn = DriverManager.getConnection(strUrl, strUserName, strPassword);
			
			// Rows match on both TYPE and ID, and ID holds the prefix, so numbering is kept per
			// type-and-prefix pair.
			String query = "select type,id from LSHTABLE where TYPE=? and ID=?";
			
			String upin = "insert into  LSHTABLE(TYPE,ID)  values(?,?)";
			
			// 获取执行sql的stmt
			PreparedStatement stmt = conn.prepareStatement(query);
			stmt.setString(1, type);
			stmt.setString(2, oldId);
			
			ResultSet rs_get = stmt.executeQuery();
			
			// 已有记录数即为已用流水号个数
			int rowCount = 0;
			while (rs_get.next()) {
				rowCount++;
			}
			// The insert follows the count, so the next call for this pair counts one more row.
			PreparedStatement insertStmt = conn.prepareStatement(upin);
			insertStmt.setString(1, type);
			insertStmt.setString(2, oldId);
			insertStmt.executeUpdate();
			insertStmt.close();
		
			// 关闭资源
			if(rs_get != null){
				rs_get.close();
			}
			if(stmt != null){
				stmt.close();
			}
			if(conn != null){
				conn.close();
			}
			
			// Example: two existing rows give 3, which col "0000" formats as "0003", so prefix "A"
			// yields "A0003".
			int ls = rowCount+1;
		
			DecimalFormat df = new DecimalFormat(col);
			lsh = df.format(ls); // format 返回的是字符串
			
			
		} catch (SQLException| ClassNotFoundException e) {
			// Driver-loading and SQL failures surface unchecked.
			throw new IllegalStateException(e);
		} finally {
			LOCK.unlock();
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}
		
		String newId = oldId+lsh;
		
		return newId;
	}
}
