-- Sample English-Tagalog dictionary: the source of res/raw/garbage (tools/make-garbage.sh).
-- primary_word is English, secondary_word Tagalog. _to is the main meaning (a _from of the other
-- table), _to_list the ids of all meanings in the other table; antonym holds primary_word ids and
-- additional holds [{"t": primary_word_type id, "l": primary_word_additional ids}].
PRAGMA user_version = 3;

BEGIN TRANSACTION;

CREATE TABLE primary_word (
    _id INTEGER PRIMARY KEY,
    _from TEXT NOT NULL,
    _to TEXT,
    _to_list TEXT,
    favorite INTEGER NOT NULL DEFAULT 0,
    last_access_time INTEGER NOT NULL DEFAULT 0,
    definition TEXT,
    example TEXT,
    antonym TEXT,
    pronunciation TEXT,
    additional TEXT
);

CREATE TABLE secondary_word (
    _id INTEGER PRIMARY KEY,
    _from TEXT NOT NULL,
    _to TEXT,
    _to_list TEXT,
    favorite INTEGER NOT NULL DEFAULT 0,
    last_access_time INTEGER NOT NULL DEFAULT 0,
    pronunciation TEXT
);

CREATE TABLE primary_word_type (
    _id INTEGER PRIMARY KEY,
    word_type TEXT NOT NULL
);

CREATE TABLE primary_word_additional (
    _id INTEGER PRIMARY KEY,
    primary_similar INTEGER,
    word TEXT NOT NULL
);

INSERT INTO primary_word_type (_id, word_type) VALUES
    (1, 'noun'),
    (2, 'verb'),
    (3, 'adjective'),
    (4, 'adverb');

INSERT INTO primary_word (_id, _from, _to, _to_list, antonym, pronunciation, additional) VALUES
    (1, 'bad', 'masama', '[20]', '[12]', 'bæd', '[{"t":3,"l":[1]}]'),
    (2, 'beautiful', 'maganda', '[14]', NULL, 'ˈbjuːtɪfəl', NULL),
    (3, 'big', 'malaki', '[17]', '[20,17]', 'bɪɡ', '[{"t":3,"l":[2]}]'),
    (4, 'book', 'aklat', '[1]', NULL, 'bʊk', '[{"t":1,"l":[3]}]'),
    (5, 'child', 'bata', '[5]', NULL, 'tʃaɪld', '[{"t":1,"l":[4]}]'),
    (6, 'cold', 'malamig', '[18,10,21]', '[14]', 'koʊld', '[{"t":3,"l":[5]},{"t":1,"l":[6,7]}]'),
    (7, 'day', 'araw', '[2]', '[18]', 'deɪ', '[{"t":1,"l":[8]}]'),
    (8, 'dog', 'aso', '[3]', NULL, 'dɔːɡ', '[{"t":1,"l":[9]}]'),
    (9, 'drink', 'uminom', '[24,7]', NULL, 'drɪŋk', '[{"t":2,"l":[10]},{"t":1,"l":[11]}]'),
    (10, 'eat', 'kumain', '[9]', NULL, 'iːt', '[{"t":2,"l":[12]}]'),
    (11, 'fast', 'mabilis', '[12]', '[19]', 'fæst', '[{"t":3,"l":[13]},{"t":4,"l":[14]}]'),
    (12, 'good', 'mabuti', '[13,15,8]', '[1]', 'ɡʊd', '[{"t":3,"l":[15,16]},{"t":1,"l":[17]}]'),
    (13, 'home', 'tahanan', '[22,4]', NULL, 'hoʊm', '[{"t":1,"l":[18,19]}]'),
    (14, 'hot', 'mainit', '[16]', '[6]', 'hɑːt', '[{"t":3,"l":[20]}]'),
    (15, 'house', 'bahay', '[4]', NULL, 'haʊs', '[{"t":1,"l":[21]}]'),
    (16, 'large', 'malaki', '[17]', '[20,17]', 'lɑːrdʒ', '[{"t":3,"l":[22]}]'),
    (17, 'little', 'maliit', '[19]', '[3,16]', 'ˈlɪtəl', '[{"t":3,"l":[23]}]'),
    (18, 'night', 'gabi', '[6]', '[7]', 'naɪt', '[{"t":1,"l":[24]}]'),
    (19, 'slow', 'mabagal', '[11]', '[11]', 'sloʊ', '[{"t":3,"l":[25]}]'),
    (20, 'small', 'maliit', '[19]', '[3,16]', 'smɔːl', '[{"t":3,"l":[26]}]'),
    (21, 'sun', 'araw', '[2]', NULL, 'sʌn', NULL),
    (22, 'warm', 'mainit', '[16]', NULL, 'wɔːrm', NULL),
    (23, 'water', 'tubig', '[23]', NULL, 'ˈwɔːtər', '[{"t":1,"l":[27]}]');

INSERT INTO secondary_word (_id, _from, _to, _to_list) VALUES
    (1, 'aklat', 'book', '[4]'),
    (2, 'araw', 'day', '[7,21]'),
    (3, 'aso', 'dog', '[8]'),
    (4, 'bahay', 'house', '[15,13]'),
    (5, 'bata', 'child', '[5]'),
    (6, 'gabi', 'night', '[18]'),
    (7, 'inumin', 'drink', '[9]'),
    (8, 'kabutihan', 'good', '[12]'),
    (9, 'kumain', 'eat', '[10]'),
    (10, 'lamig', 'cold', '[6]'),
    (11, 'mabagal', 'slow', '[19]'),
    (12, 'mabilis', 'fast', '[11]'),
    (13, 'mabuti', 'good', '[12]'),
    (14, 'maganda', 'beautiful', '[2]'),
    (15, 'magaling', 'good', '[12]'),
    (16, 'mainit', 'hot', '[14,22]'),
    (17, 'malaki', 'big', '[3,16]'),
    (18, 'malamig', 'cold', '[6]'),
    (19, 'maliit', 'small', '[20,17]'),
    (20, 'masama', 'bad', '[1]'),
    (21, 'sipon', 'cold', '[6]'),
    (22, 'tahanan', 'home', '[13]'),
    (23, 'tubig', 'water', '[23]'),
    (24, 'uminom', 'drink', '[9]');

-- primary_similar is the primary_word the additional word belongs to.
INSERT INTO primary_word_additional (_id, primary_similar, word) VALUES
    (1, 1, 'masama'),
    (2, 3, 'malaki'),
    (3, 4, 'aklat'),
    (4, 5, 'bata'),
    (5, 6, 'malamig'),
    (6, 6, 'lamig'),
    (7, 6, 'sipon'),
    (8, 7, 'araw'),
    (9, 8, 'aso'),
    (10, 9, 'uminom'),
    (11, 9, 'inumin'),
    (12, 10, 'kumain'),
    (13, 11, 'mabilis'),
    (14, 11, 'mabilis'),
    (15, 12, 'mabuti'),
    (16, 12, 'magaling'),
    (17, 12, 'kabutihan'),
    (18, 13, 'tahanan'),
    (19, 13, 'bahay'),
    (20, 14, 'mainit'),
    (21, 15, 'bahay'),
    (22, 16, 'malaki'),
    (23, 17, 'maliit'),
    (24, 18, 'gabi'),
    (25, 19, 'mabagal'),
    (26, 20, 'maliit'),
    (27, 23, 'tubig');

CREATE INDEX primary_word_index ON primary_word (_from);
CREATE INDEX secondary_word_index ON secondary_word (_from);

COMMIT;
