CREATE TABLE ZBIBLECATEGORY (Z_PK INTEGER PRIMARY KEY, ZNAME TEXT, ZTOTALCHAPTERS INTEGER);
CREATE TABLE ZBIBLECONTENT (Z_PK INTEGER PRIMARY KEY, ZINDEX_NAME TEXT, ZINDEX INTEGER, ZVERSION INTEGER, ZCONTENT TEXT);
CREATE TABLE BOOKMARK (_id INTEGER PRIMARY KEY, KEY TEXT, CONTENT TEXT, CONTENT_ID INTEGER);
INSERT INTO ZBIBLECATEGORY VALUES (1, 'ഉല്പത്തി', 50), (2, 'യോഹന്നാൻ', 21);
INSERT INTO ZBIBLECONTENT VALUES
(1, 'ഉല്പത്തി', 1, 1, 'ആദിയിൽ ദൈവം ആകാശവും ഭൂമിയും സൃഷ്ടിച്ചു.'),
(2, 'ഉല്പത്തി', 1, 3, 'വെളിച്ചം ഉണ്ടാകട്ടെ എന്നു ദൈവം കല്പിച്ചു; വെളിച്ചം ഉണ്ടായി.'),
(3, 'ഉല്പത്തി', 2, 1, 'ഇങ്ങനെ ആകാശവും ഭൂമിയും തികഞ്ഞു.'),
(4, 'യോഹന്നാൻ', 1, 1, 'ആദിയിൽ വചനം ഉണ്ടായിരുന്നു.'),
(5, 'യോഹന്നാൻ', 1, 2, 'അവൻ ആദിയിൽ ദൈവത്തോടുകൂടെ ആയിരുന്നു.'),
(6, 'യോഹന്നാൻ', 2, 1, 'മൂന്നാം നാൾ കാനാവിൽ ഒരു കല്യാണം ഉണ്ടായി.');
