#!/usr/bin/env python3
"""Builds the app's bundled city databases (src/main/assets/databases/tcity.db and jiangsu.db) in
their plainest working form: China's provinces (a few with cities and districts, the others with
their capital), with the tables and columns the
code queries (TCityDataManager.importCities, DatabaseManager, StateGridDbManager).
user_version is DaoMaster2.SCHEMA_VERSION, so opening them with DaoMaster2.DevOpenHelper keeps them.
Run from the repository root: python3 stubs/standin/seed/scenes_citydb.py"""
import os
import sqlite3

SCHEMA_VERSION = 1018
OUT = "src/main/assets/databases"

# areaid, nameen, namecn, districten, districtcn, proven, provcn, nationen, country, latitude, longitude
CITIES = [
    ("101010100", "beijing", "北京", "beijing", "北京", "beijing", "北京", "china", "中国", "39.904", "116.405"),
    ("101010200", "haidian", "海淀", "beijing", "北京", "beijing", "北京", "china", "中国", "39.956", "116.310"),
    ("101010300", "chaoyang", "朝阳", "beijing", "北京", "beijing", "北京", "china", "中国", "39.921", "116.443"),
    ("101020100", "shanghai", "上海", "shanghai", "上海", "shanghai", "上海", "china", "中国", "31.230", "121.473"),
    ("101020200", "minhang", "闵行", "shanghai", "上海", "shanghai", "上海", "china", "中国", "31.112", "121.381"),
    ("101120101", "jinan", "济南", "jinan", "济南", "shandong", "山东", "china", "中国", "36.651", "117.120"),
    ("101120201", "qingdao", "青岛", "qingdao", "青岛", "shandong", "山东", "china", "中国", "36.067", "120.383"),
    ("101120202", "laoshan", "崂山", "qingdao", "青岛", "shandong", "山东", "china", "中国", "36.107", "120.468"),
    ("101120205", "jiaozhou", "胶州", "qingdao", "青岛", "shandong", "山东", "china", "中国", "36.285", "120.006"),
    ("101280101", "guangzhou", "广州", "guangzhou", "广州", "guangdong", "广东", "china", "中国", "23.129", "113.264"),
    ("101280102", "panyu", "番禺", "guangzhou", "广州", "guangdong", "广东", "china", "中国", "22.938", "113.384"),
    ("101280601", "shenzhen", "深圳", "shenzhen", "深圳", "guangdong", "广东", "china", "中国", "22.543", "114.058"),
    ("101190101", "nanjing", "南京", "nanjing", "南京", "jiangsu", "江苏", "china", "中国", "32.060", "118.797"),
    ("101190401", "suzhou", "苏州", "suzhou", "苏州", "jiangsu", "江苏", "china", "中国", "31.299", "120.585"),
    ("101190402", "changshu", "常熟", "suzhou", "苏州", "jiangsu", "江苏", "china", "中国", "31.654", "120.752"),
    ("101090101", "shijiazhuang", "石家庄", "shijiazhuang", "石家庄", "hebei", "河北", "china", "中国", "38.042", "114.514"),
    ("101090201", "baoding", "保定", "baoding", "保定", "hebei", "河北", "china", "中国", "38.873", "115.464"),
    # the other provinces, each with its capital: the older app's Chinese city picker moves the
    # municipalities up from their places in all 34 (SelectCityActivity)
    ("101220101", "hefei", "合肥", "hefei", "合肥", "anhui", "安徽", "china", "中国", "31.820", "117.227"),
    ("101040100", "chongqing", "重庆", "chongqing", "重庆", "chongqing", "重庆", "china", "中国", "29.563", "106.551"),
    ("101230101", "fuzhou", "福州", "fuzhou", "福州", "fujian", "福建", "china", "中国", "26.074", "119.296"),
    ("101160101", "lanzhou", "兰州", "lanzhou", "兰州", "gansu", "甘肃", "china", "中国", "36.061", "103.834"),
    ("101300101", "nanning", "南宁", "nanning", "南宁", "guangxi", "广西", "china", "中国", "22.817", "108.366"),
    ("101260101", "guiyang", "贵阳", "guiyang", "贵阳", "guizhou", "贵州", "china", "中国", "26.647", "106.630"),
    ("101310101", "haikou", "海口", "haikou", "海口", "hainan", "海南", "china", "中国", "20.044", "110.199"),
    ("101050101", "haerbin", "哈尔滨", "haerbin", "哈尔滨", "heilongjiang", "黑龙江", "china", "中国", "45.803", "126.535"),
    ("101180101", "zhengzhou", "郑州", "zhengzhou", "郑州", "henan", "河南", "china", "中国", "34.747", "113.625"),
    ("101320101", "hongkong", "香港", "hongkong", "香港", "hongkong", "香港", "china", "中国", "22.320", "114.170"),
    ("101200101", "wuhan", "武汉", "wuhan", "武汉", "hubei", "湖北", "china", "中国", "30.593", "114.305"),
    ("101250101", "changsha", "长沙", "changsha", "长沙", "hunan", "湖南", "china", "中国", "28.228", "112.939"),
    ("101240101", "nanchang", "南昌", "nanchang", "南昌", "jiangxi", "江西", "china", "中国", "28.682", "115.858"),
    ("101060101", "changchun", "长春", "changchun", "长春", "jilin", "吉林", "china", "中国", "43.817", "125.324"),
    ("101070101", "shenyang", "沈阳", "shenyang", "沈阳", "liaoning", "辽宁", "china", "中国", "41.806", "123.432"),
    ("101330101", "macao", "澳门", "macao", "澳门", "macao", "澳门", "china", "中国", "22.199", "113.544"),
    ("101080101", "huhehaote", "呼和浩特", "huhehaote", "呼和浩特", "neimenggu", "内蒙古", "china", "中国", "40.842", "111.749"),
    ("101170101", "yinchuan", "银川", "yinchuan", "银川", "ningxia", "宁夏", "china", "中国", "38.487", "106.231"),
    ("101150101", "xining", "西宁", "xining", "西宁", "qinghai", "青海", "china", "中国", "36.617", "101.778"),
    ("101110101", "xian", "西安", "xian", "西安", "shaanxi", "陕西", "china", "中国", "34.342", "108.940"),
    ("101100101", "taiyuan", "太原", "taiyuan", "太原", "shanxi", "山西", "china", "中国", "37.870", "112.549"),
    ("101270101", "chengdu", "成都", "chengdu", "成都", "sichuan", "四川", "china", "中国", "30.573", "104.066"),
    ("101340101", "taibei", "台北", "taibei", "台北", "taiwan", "台湾", "china", "中国", "25.033", "121.565"),
    ("101030100", "tianjin", "天津", "tianjin", "天津", "tianjin", "天津", "china", "中国", "39.084", "117.201"),
    ("101130101", "wulumuqi", "乌鲁木齐", "wulumuqi", "乌鲁木齐", "xinjiang", "新疆", "china", "中国", "43.825", "87.617"),
    ("101140101", "lasa", "拉萨", "lasa", "拉萨", "xizang", "西藏", "china", "中国", "29.652", "91.172"),
    ("101290101", "kunming", "昆明", "kunming", "昆明", "yunnan", "云南", "china", "中国", "25.038", "102.718"),
    ("101210101", "hangzhou", "杭州", "hangzhou", "杭州", "zhejiang", "浙江", "china", "中国", "30.274", "120.155"),
    ("401010100", "tokyo", "东京", "tokyo", "东京", "tokyo", "东京", "japan", "日本", "35.689", "139.692"),
]

# code, name, parentCode ("000000" marks a province)
STATE_GRID = [
    ("320000", "江苏", "000000"),
    ("320100", "南京", "320000"),
    ("320102", "玄武", "320100"),
    ("320105", "建邺", "320100"),
    ("320500", "苏州", "320000"),
    ("320505", "虎丘", "320500"),
]


def build(name, create, insert, rows):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute(create)
    db.executemany(insert, rows)
    db.execute("PRAGMA user_version = %d" % SCHEMA_VERSION)
    db.commit()
    db.execute("VACUUM")
    db.close()


os.makedirs(OUT, exist_ok=True)
build("tcity.db",
      "CREATE TABLE tcity (_id INTEGER PRIMARY KEY, AREAID TEXT, NAMEEN TEXT, NAMECN TEXT, DISTRICTEN TEXT,"
      " DISTRICTCN TEXT, PROVEN TEXT, PROVCN TEXT, NATIONEN TEXT, COUNTRY TEXT, LATITUDE TEXT, LONGITUDE TEXT)",
      "INSERT INTO tcity (AREAID, NAMEEN, NAMECN, DISTRICTEN, DISTRICTCN, PROVEN, PROVCN, NATIONEN, COUNTRY,"
      " LATITUDE, LONGITUDE) VALUES (?,?,?,?,?,?,?,?,?,?,?)", CITIES)
build("jiangsu.db",
      "CREATE TABLE stategridcity (CODE TEXT, NAME TEXT, PARENTCODE TEXT)",
      "INSERT INTO stategridcity VALUES (?,?,?)", STATE_GRID)
