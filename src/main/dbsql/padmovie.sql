-- padmovie.db: 影片库 localmovie（make-chunks.sh 生成 assets/defaultdb/padmovie.db.101-102）
-- 类型码（每位一个类型）: 1其他 2爱情 3科幻 4喜剧 5恐怖 6动画 7动作；kind 41 为3D；无豆瓣ID的 douBanId 为"电影"
-- instruction 即影片数据文件的整行：编号 0 名称 30 类型码 kind 标签评分 豆瓣ID 首字母 点播次数 0 cloud（TAB分隔）
PRAGMA user_version = 1;

CREATE TABLE localmovie (movieId TEXT PRIMARY KEY, movieName TEXT, kind INTEGER, genres1 TEXT, genres2 TEXT,
	genres3 TEXT, label1 INTEGER, label2 INTEGER, score INTEGER, year INTEGER, country TEXT, douBanId TEXT,
	movieChar TEXT, playCount INTEGER, instruction TEXT, cloud INTEGER);

CREATE TEMP TABLE g (code TEXT, name TEXT);
INSERT INTO g VALUES ('1', '其他'), ('2', '爱情'), ('3', '科幻'), ('4', '喜剧'), ('5', '恐怖'), ('6', '动画'), ('7', '动作');

CREATE TEMP TABLE m (movieId TEXT, movieName TEXT, code TEXT, kind INTEGER, label1 INTEGER, score INTEGER,
	year INTEGER, country TEXT, douBanId TEXT, movieChar TEXT, playCount INTEGER, cloud INTEGER);
INSERT INTO m VALUES
	('YHD00001', '星海迷航', '371', 21, 1, 86, 2015, '美国', '1000001', 'XHMH', 520, 1),
	('YHD00002', '雨季恋人', '211', 21, 2, 78, 2014, '大陆', '1000002', 'YJLR', 430, 1),
	('YHD00003', '开怀大笑', '411', 21, 5, 72, 2013, '香港', '1000003', 'KHDX', 610, 1),
	('YHD00004', '午夜回廊', '511', 21, 1, 68, 2012, '韩国', '1000004', 'WYHL', 240, 1),
	('YHD00005', '森林小精灵', '641', 21, 0, 90, 2011, '日本', '1000005', 'SLXJL', 380, 1),
	('YHD00006', '极速追击', '731', 21, 3, 75, 2010, '美国', '1000006', 'JSZJ', 700, 1),
	('YHD00007', '时间尽头', '321', 21, 1, 82, 2016, '英国', '1000007', 'SJJT', 350, 0),
	('YHD00008', '初恋的街角', '241', 21, 2, 80, 2009, '台湾', '1000008', 'CLDJJ', 290, 1),
	('YHD00009', '功夫厨神', '471', 21, 5, 70, 2008, '香港', '1000009', 'GFCS', 450, 1),
	('YHD00010', '古宅惊魂', '511', 21, 0, 65, 2015, '泰国', '1000010', 'GZJH', 200, 0),
	('YHD00011', '歌舞之城', '141', 21, 4, 76, 2014, '印度', '1000011', 'GWZC', 260, 1),
	('YHD00012', '冰原之狼', '711', 21, 1, 73, 2013, '俄罗斯', '1000012', 'BYZL', 180, 1),
	('YHD00013', '小镇来信', '111', 21, 0, 74, 2017, '其他', '电影', 'XZLX', 90, 1),
	('YHD00014', '猫咪大冒险', '641', 21, 5, 79, 2016, '大陆', '电影', 'MMDMX', 150, 0),
	('YHD00015', '边境线', '711', 21, 2, 71, 2012, '大陆', '电影', 'BJX', 330, 1),
	('YHD00016', '深海巨影', '351', 21, 1, 69, 2011, '美国', '电影', 'SHJY', 210, 1),
	('YHD00017', '笑料百出', '411', 21, 5, 66, 2010, '大陆', '电影', 'XLBC', 400, 1),
	('Y3D00001', '星际穿梭者', '371', 41, 1, 84, 2014, '美国', '1000013', 'XJCSZ', 560, 1),
	('Y3D00002', '海底奇遇', '641', 41, 3, 77, 2013, '日本', '电影', 'HDQY', 320, 0);

INSERT INTO localmovie
SELECT movieId, movieName, kind,
	(SELECT name FROM g WHERE code = substr(m.code, 1, 1)),
	(SELECT name FROM g WHERE code = substr(m.code, 2, 1)),
	(SELECT name FROM g WHERE code = substr(m.code, 3, 1)),
	label1, 0, score, year, country, douBanId, movieChar, playCount,
	movieId || char(9) || '0' || char(9) || movieName || char(9) || '30' || char(9) || code || char(9) || kind
		|| char(9) || label1 || score || char(9) || douBanId || char(9) || movieChar || char(9) || playCount
		|| char(9) || '0' || char(9) || cloud,
	cloud
FROM m;
